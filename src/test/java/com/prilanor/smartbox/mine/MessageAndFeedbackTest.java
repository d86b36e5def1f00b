/*
 * Drives the message-detail and feedback screens under Robolectric and checks three things: what
 * they show, what reaches the test backend's feedback table, and which toast they leave. Each test
 * builds its activity with setup() and acts through view clicks and typed text. It inspects the
 * backend only after the screen has finished, or after background work has had time to run. The
 * feedback screen fills its phone field from the account in UserInfoStore, so the test that checks
 * that field saves the account before building the screen.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.mine.activity.ZSLQuestionFeedbackActivity;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMyMessageDetailActivity;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.KeyValuePair;
import unnamed.UserInfoStore;

public class MessageAndFeedbackTest extends ScreenTest {
    @Test
    public void messageDetailShowsTheMessageAndBackCloses() {
        // The bean is built from JSON so the test needs no setters. The detail screen takes it as
        // the serializable "messageInfo" extra and puts its title in the top bar.
        MessageBean message = new Gson().fromJson("{\"title\":\"系统升级\",\"content\":\"今晚十点升级\"}", MessageBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLMyMessageDetailActivity.class)
                .putExtra("messageInfo", message);
        ZSLMyMessageDetailActivity activity = Robolectric.buildActivity(ZSLMyMessageDetailActivity.class, intent).setup().get();

        assertEquals("系统升级", ((TextView) activity.findViewById(R.id.layout_top_title)).getText().toString());
        assertEquals("今晚十点升级", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        // The top-left icon is the back control. isFinishing turns true as soon as finish() is
        // called, without advancing the lifecycle further.
        activity.findViewById(R.id.layout_top_left_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSavedForTheMemberAndTheScreenCloses() throws Exception {
        UserInfoStore store = UserInfoStore.getInstance();
        // The account must be saved before buildActivity, because the phone field is filled during
        // setup, as the next assertion shows.
        store.saveAccount(new KeyValuePair("13800000001", "abc123"), RuntimeEnvironment.getApplication());
        ZSLQuestionFeedbackActivity activity = Robolectric.buildActivity(ZSLQuestionFeedbackActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_feedback_phone);
        assertEquals("13800000001", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("  箱子很好用  ");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous, and the screen finishing is the signal that the backend has
        // stored the row.
        Backend.await(activity::isFinishing);

        assertEquals(1, backend.table("feedback").size());
        JsonObject saved = backend.table("feedback").get(0).getAsJsonObject();
        // The member id comes from the seeded signed-in member, not from anything typed on the
        // screen.
        assertEquals("1", saved.get("memberId").getAsString());
        assertEquals("箱子很好用", saved.get("content").getAsString());
        assertEquals("13800000001", saved.get("phone").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesEmptyContentAndMalformedPhone() throws Exception {
        ZSLQuestionFeedbackActivity activity = Robolectric.buildActivity(ZSLQuestionFeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.et_feedback_content);
        EditText phone = activity.findViewById(R.id.et_feedback_phone);

        phone.setText("13800000001");
        // Content is empty while the phone is valid, so the content check is the one that fires.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入你的反馈内容", ShadowToast.getTextOfLatestToast());

        content.setText("内容");
        phone.setText("12345");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.input_correct_phone_tips), ShadowToast.getTextOfLatestToast());

        // The pause and the looper drain give any request that had been started time to land, so
        // an empty table below means neither click sent anything.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, backend.table("feedback").size());
        assertFalse(activity.isFinishing());
    }
}
