/*
 * Tests password change, forgotten password and phone change, which all need an SMS code recorded
 * in the test backend's phoneCode table. requestCode sends the code request and reads the code the
 * backend stored. submitPasswords then walks through each refusal in order before making the
 * accepted submit. The account is saved before every test, so screens that prefill or update it
 * start from the same phone and password.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.ZSLUpdatePasswordActivity;
import com.prilanor.smartbox.mine.activity.ZSLUpdatePhoneActivity;
import com.prilanor.smartbox.userinfomanage.activity.ZSLForgetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.LiveDataBus;
import unnamed.KeyValuePair;
import unnamed.UserInfoStore;

public class PasswordAndPhoneTest extends ScreenTest {
    @Before
    public void saveAccount() {
        // Runs before each test, which gives every screen the same saved phone and password.
        UserInfoStore.getInstance().saveAccount(new KeyValuePair("13800000001", "abc123"), RuntimeEnvironment.getApplication());
    }

    /**
     * Taps get-code and waits until the button is disabled, which marks the request as sent and
     * the countdown as started. It then checks the type on the newest phoneCode row and returns
     * its code. The phone field must already hold a valid number.
     */
    private String requestCode(Activity activity, String type) throws Exception {
        Ui.tap(activity, R.id.mcb_get_code);
        Backend.await(() -> !activity.findViewById(R.id.mcb_get_code).isEnabled());
        com.google.gson.JsonObject sent = backend.table("phoneCode").get(backend.table("phoneCode").size() - 1).getAsJsonObject();
        assertEquals(type, sent.get("type").getAsString());
        return sent.get("code").getAsString();
    }

    private void submitPasswords(Activity activity, String code) throws Exception {
        // Each row holds the code, first password, second password and expected toast. The rows
        // run from the earliest failing check to the latest, each adding one more valid field.
        // "abcdef" fails the password rule while "new456" passes it, and an empty or different
        // confirmation is refused.
        String[][] refusals = {
                {"", "", "", activity.getString(R.string.input_verification_code_tips)},
                {code, "", "", activity.getString(R.string.input_password_tips)},
                {code, "abcdef", "", activity.getString(R.string.input_password_regex_tips)},
                {code, "new456", "", activity.getString(R.string.input_password_tips)},
                {code, "new456", "new457", activity.getString(R.string.input_password_two_inconsistencies_tips)},
        };
        for (String[] refusal : refusals) {
            Ui.type(activity, R.id.et_code, refusal[0]);
            Ui.type(activity, R.id.et_password_first, refusal[1]);
            Ui.type(activity, R.id.et_password_second, refusal[2]);
            Ui.tap(activity, R.id.btn_submit);
            assertEquals(refusal[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits changed the stored password.
        assertEquals("abc123", backend.find("member", "memberId", "1").get("password").getAsString());
        // The code and first password are still in place from the last refusal, so only the
        // confirmation needs to change.
        Ui.type(activity, R.id.et_password_second, "new456");
        Ui.tap(activity, R.id.btn_submit);
        Backend.await(activity::isFinishing);
        assertEquals("new456", backend.find("member", "memberId", "1").get("password").getAsString());
        // A successful change also updates the password in the saved account.
        assertEquals("new456", UserInfoStore.getInstance().getAccount(RuntimeEnvironment.getApplication()).getValue());
    }

    @Test
    public void changePasswordWithTheSmsCodeAndTheRule() throws Exception {
        ZSLUpdatePasswordActivity activity = Robolectric.buildActivity(ZSLUpdatePasswordActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        assertEquals("13800000001", phone.getText().toString());
        // Here the phone comes from the saved account and cannot be focused, unlike on the
        // forgotten-password screen.
        assertFalse(phone.isFocusable());
        EditText first = activity.findViewById(R.id.et_password_first);
        // The checkbox switches between plain and masked text. The second tap restores the shared
        // PasswordTransformationMethod instance.
        Ui.tap(activity, R.id.cb_show_password_first);
        assertFalse(first.getTransformationMethod() instanceof PasswordTransformationMethod);
        Ui.tap(activity, R.id.cb_show_password_first);
        assertEquals(PasswordTransformationMethod.getInstance(), first.getTransformationMethod());

        // The password change records code type "2", the same value the forgotten-password flow
        // expects.
        submitPasswords(activity, requestCode(activity, "2"));
    }

    @Test
    public void forgotPasswordTakesAnEditablePhone() throws Exception {
        ZSLForgetPasswordActivity activity = Robolectric.buildActivity(ZSLForgetPasswordActivity.class).setup().get();
        // Seven digits are too few, so the code request is refused with the phone-format toast.
        Ui.type(activity, R.id.et_phone, "1380000");
        Ui.tap(activity, R.id.mcb_get_code);
        assertEquals(activity.getString(R.string.input_correct_phone_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(activity, R.id.et_phone, "13800000001");
        submitPasswords(activity, requestCode(activity, "2"));
    }

    @Test
    public void changePhoneMovesTheSavedAccountAndTellsThePersonalCentre() throws Exception {
        ZSLUpdatePhoneActivity activity = Robolectric.buildActivity(ZSLUpdatePhoneActivity.class).setup().get();
        assertEquals("13800000001", Ui.text(activity, R.id.tv_old_phone));
        Ui.tap(activity, R.id.mcb_get_code);
        // With the new-phone field empty, the code request asks for a phone first.
        assertEquals(activity.getString(R.string.input_phone_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(activity, R.id.et_new_phone, "13800000009");
        String code = requestCode(activity, "3");
        // Submitting with an empty code field is refused even after a code was sent.
        Ui.tap(activity, R.id.btn_update_phone);
        assertEquals(activity.getString(R.string.input_verification_code_tips), ShadowToast.getTextOfLatestToast());

        Ui.type(activity, R.id.et_code, code);
        Ui.tap(activity, R.id.btn_update_phone);
        Backend.await(activity::isFinishing);
        assertEquals("13800000009", backend.find("member", "memberId", "1").get("memberPhone").getAsString());
        assertEquals("13800000009", UserInfoStore.getInstance().getAccount(RuntimeEnvironment.getApplication()).getKey());
        // The bus still holds the last value posted on this key, and that key is what makes the
        // personal centre refetch the phone.
        assertEquals("ZSLUpdatePhoneActivity", LiveDataBus.getDefault().with("ZSLUpdatePhoneActivityNoticeRefresh").getValue());
    }
}
