/*
 * Exercises the message list screens: the plain message list with its detail link, swipe-to-delete
 * and paged retry, and the tabbed message management screen. Lists load asynchronously from the
 * test backend, so each test waits on the adapter count before touching any rows.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMessageManagementActivity;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMyMessageActivity;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMyMessageDetailActivity;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;


public class MessagesTest extends ScreenTest {
    @Test
    public void myMessagesOpenTheDetailAndSwipeToDelete() throws Exception {
        ZSLMyMessageActivity activity = Robolectric.buildActivity(ZSLMyMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The seeded sysMsg table holds three messages, which all fit on one page.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);

        View first = Ui.row(list, 0);
        assertEquals("系统通知1", Ui.text(first, R.id.tv_message_title));
        first.performClick();
        // Ui.nextStarted gives the intent the click launched. It carries the clicked bean under
        // "messageInfo".
        Intent detail = Ui.nextStarted();
        assertEquals(ZSLMyMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("通知内容1", ((MessageBean) detail.getSerializableExtra("messageInfo")).getContent());

        View second = Ui.row(list, 1);
        // Dragging 200 px leftwards from near the row's right edge opens the swipe menu. The row
        // scrolls so that scrollX is positive, which reveals the delete control.
        Ui.drag(list, second.getWidth() - 10, second.getY() + second.getHeight() / 2f, -200, 0);
        assertTrue(second.getScrollX() > 0);
        second.findViewById(R.id.tv_delete).performClick();
        Ui.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Once the second message is removed, the former third row moves up to position 1.
        assertEquals("系统通知3", Ui.text(Ui.row(list, 1), R.id.tv_message_title));
    }

    @Test
    public void myMessagesRetryTheirPageAfterANetworkFailure() throws Exception {
        // Three seeded messages plus nine copies make 12. That gives a first page of 10, then a
        // second page of 2 that the retry helper expects to bring the total to 12.
        for (int i = 0; i < 9; i++) backend.table("sysMsg").add(backend.table("sysMsg").get(0).deepCopy());
        ZSLMyMessageActivity activity = Robolectric.buildActivity(ZSLMyMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(activity.findViewById(R.id.smartrefreshlayout), list, 12);
    }

    @Test
    public void messageManagementLoadsEachTabWhenShown() {
        ZSLMessageManagementActivity activity = Robolectric.buildActivity(ZSLMessageManagementActivity.class).setup().get();
        Ui.idle();
        // The fragment manager holds the tab fragments in tab order, so index 0 is the system tab,
        // which is shown first.
        RecyclerView systemList = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        assertEquals(10, systemList.getAdapter().getItemCount());

        activity.findViewById(R.id.rb_message_management_2).performClick();
        Ui.idle();
        // Index 2 is the fragment behind rb_message_management_2. After its tab is clicked it is
        // expected to be visible with a full first page.
        View page = activity.getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(10, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
