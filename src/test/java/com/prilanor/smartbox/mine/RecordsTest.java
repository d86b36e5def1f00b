/*
 * Checks the delivery and receiving record screens, which load their lists from the test backend
 * ten rows a page inside a pull-to-refresh layout. signIn picks the member whose records the next
 * screen loads. The tests cover retrying a load-more after a network failure, row contents and
 * dialling, load-more versus refresh, and the empty view for a member with no records.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.ZSLDeliverRecordActivity;
import com.prilanor.smartbox.mine.activity.ZSLReceivingRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;



public class RecordsTest extends ScreenTest {
    @Test
    public void bothRecordListsRetryTheirPageAfterANetworkFailure() throws Exception {
        ZSLDeliverRecordActivity delivered = Robolectric.buildActivity(ZSLDeliverRecordActivity.class).setup().get();
        RecyclerView list = delivered.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        // With 10 rows on the first page, the retried second page must bring the list to 12.
        Ui.loadMoreFailsThenComes(delivered.findViewById(R.id.smartrefreshlayout), list, 12);

        // The receiving list is checked as member 2, so the sign-in must happen before that screen
        // is built.
        signIn("2");
        ZSLReceivingRecordActivity received = Robolectric.buildActivity(ZSLReceivingRecordActivity.class).setup().get();
        RecyclerView receivedList = received.findViewById(R.id.recyclerview);
        Backend.await(() -> receivedList.getAdapter().getItemCount() == 10);
        Ui.loadMoreFailsThenComes(received.findViewById(R.id.smartrefreshlayout), receivedList, 12);
    }

    @Test
    public void deliveryRecordsPageRefreshAndDialTheReceiver() throws Exception {
        ZSLDeliverRecordActivity activity = Robolectric.buildActivity(ZSLDeliverRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);

        View first = Ui.row(list, 0);
        assertEquals("SG20260001", Ui.text(first, R.id.tv_shipping_bill_umber));
        assertEquals("鲜花 小箱 共2箱", Ui.text(first, R.id.tv_good_detail));
        assertEquals("已发货", Ui.text(first, R.id.tv_send_state));
        first.findViewById(R.id.iv_call_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in, so tapping needs no call
        // permission.
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        View refresh = activity.findViewById(R.id.smartrefreshlayout);
        // true asks for the next page and false reloads from the first. Traced here: 10 rows, load
        // more gives 12, and the later refresh returns to 10.
        Ui.pull(refresh, true);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);

        // the second page was short, so a further pull asks for nothing more
        backend.table("sendGoods").remove(0);
        Ui.pull(refresh, true);
        // A fixed sleep followed by idling is used because nothing should change, so there is no
        // condition to wait on.
        Thread.sleep(200);
        Ui.idle();
        assertEquals(12, list.getAdapter().getItemCount());

        Ui.pull(refresh, false);
        // The refresh must replace the rows rather than append them. The first row is now
        // SG20260002 because SG20260001 was removed from the table above.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("SG20260002", Ui.text(Ui.row(list, 0), R.id.tv_shipping_bill_umber));
    }

    @Test
    public void receivingRecordsListWhatTheMemberReceivesAndDialTheSender() throws Exception {
        signIn("2");
        ZSLReceivingRecordActivity activity = Robolectric.buildActivity(ZSLReceivingRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);

        View first = Ui.row(list, 0);
        assertEquals("张三", Ui.text(first, R.id.tv_deliver_name));
        first.findViewById(R.id.iv_call_phone).performClick();
        assertEquals("tel:13800000001", Ui.nextStarted().getDataString());
        // The empty view must stay hidden when the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void emptyRecordsShowTheEmptyView() throws Exception {
        // Member "9" has no delivery records, so the list stays at 0 and the empty view must show.
        signIn("9");
        ZSLDeliverRecordActivity activity = Robolectric.buildActivity(ZSLDeliverRecordActivity.class).setup().get();
        Backend.await(() -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
