/*
 * Tests the start-up flow in Robolectric: the splash screen, the first-run guide, password login,
 * registration, SMS-code logon, and the re-login dialog shown when the server ends a session. Each
 * test builds an activity and drives it with Ui taps and typing. Timed screens are moved on by
 * advancing the main looper's clock. The checks cover the activity started next, the latest toast,
 * and what UserInfoStore holds afterwards. The tests share the "com.prilanor.smartbox" preferences
 * and UserInfoStore, so each one sets that state first, through guideSeen, signedOut or a saved
 * account, before building the screen that reads it.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.ZSLGuideActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.main.activity.ZSLSplashActivity;
import com.prilanor.smartbox.main.receiver.DialogReloginActivity;
import com.prilanor.smartbox.main.receiver.ZSLReLoginRecerver;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.userinfomanage.activity.ZSLRegisterActivity;
import com.prilanor.smartbox.userinfomanage.activity.ZSLValidateLogonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.HttpClient;
import unnamed.KeyValuePair;
import unnamed.LoginHelper;
import unnamed.UserInfoStore;

public class StartTest extends ScreenTest {
    /**
     * The Robolectric application, used as the Context for preferences and for UserInfoStore
     * throughout.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores isFirst as false with commit rather than apply, so the write has landed before the
     * next activity in the same test reads it.
     */
    private static void guideSeen() {
        app().getSharedPreferences("com.prilanor.smartbox", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
    }

    /**
     * Clears the stored login response, so the screens under test see no signed-in user.
     */
    private static void signedOut() {
        UserInfoStore.getInstance().clearLoginResponse(app());
    }

    @Test
    public void theSplashShowsItsAdvertWithASkipCountdown() throws Exception {
        // The guide is marked seen so that skipping the advert leads to login, which the final
        // assertion expects.
        guideSeen();
        ZSLSplashActivity splash = Robolectric.buildActivity(ZSLSplashActivity.class).setup().get();
        // The advert layout becomes visible only after the advert has been loaded and shown, so
        // the countdown is read after this wait.
        Backend.await(() -> splash.findViewById(R.id.fl_advert_layout).getVisibility() == View.VISIBLE);
        // Advancing the looper a little past one second lets the countdown update its label before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Only the skip prefix is compared, because the remaining count after it depends on how
        // many ticks have run.
        assertTrue(Ui.text(splash, R.id.cdb_count_down).startsWith("跳过("));
        assertFalse(splash.isFinishing());
        Ui.tap(splash, R.id.cdb_count_down);
        assertTrue(splash.isFinishing());
        assertEquals(ZSLLoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdvertTheSplashLeavesAfterThreeSecondsForTheGuideThenLoginOrHome() throws Exception {
        // Removing the first advert row leaves the splash with no advert, so it takes its plain
        // timed exit.
        backend.table("advert").remove(0);
        // Signed out and with isFirst never written, this is a first run, so the splash must route
        // to the guide.
        signedOut();
        ZSLSplashActivity first = Robolectric.buildActivity(ZSLSplashActivity.class).setup().get();
        // 2500 ms still open and 3100 ms finished brackets the three-second delay from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(first.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(first.isFinishing());
        Intent guide = Ui.nextStarted();
        assertEquals(ZSLGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is told through the loginActivity extra that it was opened on the way to
        // login.
        assertTrue(guide.getBooleanExtra("loginActivity", false));

        // Second pass: the guide has been seen but no one is signed in, so the same three-second
        // exit goes straight to login.
        guideSeen();
        Robolectric.buildActivity(ZSLSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ZSLLoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // Third pass: with a saved account the splash signs in on its own and lands on home;
        // awaitStarted is used because that login is asynchronous, and member id "1" shows which
        // account was signed in.
        UserInfoStore.getInstance().saveAccount(new KeyValuePair("13800000001", "abc123"), app());
        Robolectric.buildActivity(ZSLSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Ui.awaitStarted(ZSLMainActivity.class);
        assertEquals("1", UserInfoStore.getInstance().getMemberId(app()));
    }

    @Test
    public void theGuideShowsTheBundledPagesAndItsEnterStoresThatItWasSeen() throws Exception {
        // Signed out, so the guide's final enter must lead to login.
        signedOut();
        ZSLGuideActivity guide = Robolectric.buildActivity(ZSLGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        // With no BOOT_PAGE advert row the guide shows three bundled pages, and enter stays hidden
        // until the last one.
        Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals(View.GONE, guide.findViewById(R.id.enter).getVisibility());
        // Index 2 is the last of the three pages, which reveals enter.
        pages.setCurrentItem(2);
        Ui.idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.enter).getVisibility());
        Ui.tap(guide, R.id.enter);
        // The default passed to getBoolean is true, so this fails if enter did not write isFirst
        // at all.
        assertFalse(app().getSharedPreferences("com.prilanor.smartbox", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        assertEquals(ZSLLoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // With a BOOT_PAGE advert added and a user signed in, the guide shows two pages. Its enter
        // on the last page, index 1, goes to home instead of login.
        JsonObject advert = new JsonObject();
        advert.addProperty("place", "BOOT_PAGE");
        advert.addProperty("picUrl", "/upload/advert/startup.png");
        backend.table("advert").add(advert);
        signIn("1");
        ZSLGuideActivity again = Robolectric.buildActivity(ZSLGuideActivity.class).setup().get();
        ViewPager twice = again.findViewById(R.id.guide_viewpager);
        Backend.await(() -> twice.getAdapter() != null && twice.getAdapter().getCount() == 2);
        twice.setCurrentItem(1);
        Ui.idle();
        Ui.tap(again, R.id.enter);
        assertEquals(ZSLMainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutTheNetworkTheGuideShowsTheBundledPages() throws Exception {
        Backend.offline();
        ZSLGuideActivity guide = Robolectric.buildActivity(ZSLGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        // Waiting for the network-error toast first means the page count is checked only after the
        // failed request has come back.
        Backend.await(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
    }

    @Test
    public void newGuideImagesReplaceTheEarlierPages() throws Exception {
        ZSLGuideActivity guide = Robolectric.buildActivity(ZSLGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // setGuideImages swaps the pages at once: the count goes from 3 to 2 without idling the
        // looper.
        guide.setGuideImages(Arrays.asList(HttpClient.baseUrl + "/upload/advert/a.png", HttpClient.baseUrl + "/upload/advert/b.png"));
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void autoLoginWithNoSavedAccountReportsAFailure() {
        // A one-element array lets the anonymous callback store a value the test can read. Because
        // nothing is awaited, the callback must run before autoLogin returns.
        String[] failure = new String[1];
        LoginHelper.autoLogin(Robolectric.buildActivity(ZSLSplashActivity.class).setup().get(), new LoginHelper.LoginCallback() {
            public void onSuccess(LoginResponse data) {
            }

            public void onFailure(String message) {
                failure[0] = message;
            }
        });
        // No account was saved in this test, so onFailure arrives with an empty message.
        assertEquals("", failure[0]);
    }

    @Test
    public void signInChecksTheFieldsThenLogsInOrForgetsTheWrongPassword() throws Exception {
        signedOut();
        ZSLLoginActivity login = Robolectric.buildActivity(ZSLLoginActivity.class).setup().get();
        // Validation runs in a fixed order, each step needing the one before it to pass: first an
        // empty phone, then a seven-digit phone, then a missing password.
        Ui.tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_phone_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.et_phone, "1380000");
        Ui.tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_correct_phone_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.et_phone, "13800000001");
        Ui.tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The delete icon appears once the phone field holds text.
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_delete).getVisibility());

        Ui.type(login, R.id.et_password, "wrong1");
        EditText password = login.findViewById(R.id.et_password);
        // Checking show-password removes the masking transformation from the password field.
        Ui.tap(login, R.id.cb_show_password);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The right password is saved before the failed attempt, so the test can show that a wrong
        // password wipes the stored password and the login response, not just the field.
        UserInfoStore.getInstance().saveAccount(new KeyValuePair("13800000001", "abc123"), app());
        Ui.tap(login, R.id.btn_login);
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", password.getText().toString());
        assertEquals("", UserInfoStore.getInstance().getAccount(app()).getValue());
        assertNull(UserInfoStore.getInstance().getLoginResponse(app()));

        // The correct password opens home, records member id "1" and saves the password with the
        // phone.
        Ui.type(login, R.id.et_password, "abc123");
        Ui.tap(login, R.id.btn_login);
        Ui.awaitStarted(ZSLMainActivity.class);
        assertEquals("1", UserInfoStore.getInstance().getMemberId(app()));
        assertEquals("abc123", UserInfoStore.getInstance().getAccount(app()).getValue());

        // The delete icon empties the phone field.
        Ui.tap(login, R.id.iv_delete);
        assertEquals("", Ui.text(login, R.id.et_phone));
    }

    @Test
    public void registeringWithTheSmsCodeSavesTheAccountForLogin() throws Exception {
        ZSLRegisterActivity register = Robolectric.buildActivity(ZSLRegisterActivity.class).setup().get();
        Ui.type(register, R.id.et_phone, "13600000006");
        // The code request is awaited through its toast. The code is then read from the first
        // phoneCode row, which carries type "1", and typed back in.
        Ui.tap(register, R.id.mcb_get_code);
        Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = backend.table("phoneCode").get(0).getAsJsonObject();
        assertEquals("1", sent.get("type").getAsString());
        Ui.type(register, R.id.et_code, sent.get("code").getAsString());
        Ui.type(register, R.id.et_password_first, "abc123");
        // Mismatched passwords are refused with a toast before anything is submitted.
        Ui.type(register, R.id.et_password_second, "abc124");
        Ui.tap(register, R.id.btn_submit);
        assertEquals(register.getString(R.string.input_password_two_inconsistencies_tips), ShadowToast.getTextOfLatestToast());
        Ui.type(register, R.id.et_password_second, "abc123");
        register.findViewById(R.id.rb_identity_selection_1).performClick();
        Ui.tap(register, R.id.btn_submit);
        // After registering, the app moves to login. The new member row holds the password, and
        // the phone is saved as the stored account key.
        Ui.awaitStarted(ZSLLoginActivity.class);
        JsonObject member = backend.find("member", "memberPhone", "13600000006");
        assertEquals("abc123", member.get("password").getAsString());
        assertEquals("13600000006", UserInfoStore.getInstance().getAccount(app()).getKey());
    }

    @Test
    public void validateLogonSignsInWithTheSmsCode() throws Exception {
        signedOut();
        // The validate screen receives the phone and password as extras, so only the SMS code is
        // typed.
        Intent intent = new Intent(app(), ZSLValidateLogonActivity.class).putExtra("phone", "13800000001").putExtra("password", "abc123");
        ZSLValidateLogonActivity validate = Robolectric.buildActivity(ZSLValidateLogonActivity.class, intent).setup().get();
        // Submitting with no code gives the enter-code prompt.
        Ui.tap(validate, R.id.btn_submit_validate);
        assertEquals(validate.getString(R.string.input_verification_code_tips), ShadowToast.getTextOfLatestToast());
        Ui.tap(validate, R.id.mcb_get_code);
        // Waits for the code request to create exactly one phoneCode row, then types that row's
        // code.
        Backend.await(() -> backend.table("phoneCode").size() == 1);
        Ui.type(validate, R.id.et_code, backend.table("phoneCode").get(0).getAsJsonObject().get("code").getAsString());
        Ui.tap(validate, R.id.btn_submit_validate);
        Ui.awaitStarted(ZSLMainActivity.class);
        assertEquals("1", UserInfoStore.getInstance().getMemberId(app()));
    }

    @Test
    public void aServerSignOutOpensTheReloginDialogWhichClearsTheLogin() throws Exception {
        // A saved account gives home a signed-in state for the relogin flow to clear.
        UserInfoStore.getInstance().saveAccount(new KeyValuePair("13800000001", "abc123"), app());
        ZSLMainActivity home = Robolectric.buildActivity(ZSLMainActivity.class).setup().get();
        // Android hands a receiver that an activity registered the activity as its context
        Intent signedOut = new Intent("com.prilanor.smartbox.ReLogin").putExtra("msg", "账号已在别处登录");
        // Delivers the broadcast straight to every registered receiver whose filter has the
        // ReLogin action, passing home as the context.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(signedOut.getAction())) wrapper.getBroadcastReceiver().onReceive(home, signedOut);
        }
        // The receiver starts DialogReloginActivity. Building the dialog from that same intent
        // lets it read the msg extra.
        Intent dialogIntent = Ui.awaitStarted(DialogReloginActivity.class);
        DialogReloginActivity dialog = Robolectric.buildActivity(DialogReloginActivity.class, dialogIntent).setup().get();
        assertEquals("账号已在别处登录", Ui.text(dialog, R.id.tv_msg));
        // Confirming the dialog clears the login response and the saved password, then opens
        // login.
        Ui.tap(dialog, R.id.report);
        assertNull(UserInfoStore.getInstance().getLoginResponse(app()));
        assertEquals("", UserInfoStore.getInstance().getAccount(app()).getValue());
        Ui.awaitStarted(ZSLLoginActivity.class);
    }

    @Test
    public void aReloginBroadcastToTheApplicationOpensTheDialog() throws Exception {
        // Called with the application as its context, the receiver still starts the dialog and
        // passes msg through unchanged.
        new ZSLReLoginRecerver().onReceive(app(), new Intent("com.prilanor.smartbox.ReLogin").putExtra("msg", "账号已在别处登录"));
        assertEquals("账号已在别处登录", Ui.awaitStarted(DialogReloginActivity.class).getStringExtra("msg"));
    }
}
