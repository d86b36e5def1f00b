/*
 * Covers the personal centre and settings screens. This includes the member header, the menu that
 * opens one screen per row, and refreshes pushed through LiveDataBus. On the settings side it
 * covers cache size, the version check, phone and password changes, and sign-out. The menu differs
 * by account: the main account gets eleven rows, while the sub-account signed in as member "3"
 * gets ten, with role management missing. Refreshes are tested by editing backend rows in place
 * and then posting a bus message so the personal centre fetches the member again. Sign-out is
 * checked both on the stored account and on a home screen opened before settings.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.mine.activity.ZSLAboutActivity;
import com.prilanor.smartbox.mine.activity.ZSLEditPersonInfoActivity;
import com.prilanor.smartbox.mine.activity.ZSLMineActivity;
import com.prilanor.smartbox.mine.activity.ZSLQuestionFeedbackActivity;
import com.prilanor.smartbox.mine.activity.ZSLSettingActivity;
import com.prilanor.smartbox.mine.activity.ZSLUpdatePasswordActivity;
import com.prilanor.smartbox.mine.activity.ZSLUpdatePhoneActivity;
import com.prilanor.smartbox.mine.activity.ZSLDeliverRecordActivity;
import com.prilanor.smartbox.mine.activity.ZSLReceivingRecordActivity;
import com.prilanor.smartbox.mine.activity.addressmanagement.ZSLAddressManagementActivity;
import com.prilanor.smartbox.mine.activity.customermanagement.ZSLCustomerManagementActivity;
import com.prilanor.smartbox.mine.activity.messagemanagement.ZSLMyMessageActivity;
import com.prilanor.smartbox.mine.activity.ordermanagement.ZSLOrderManagementActivity;
import com.prilanor.smartbox.mine.activity.productmanagement.ZSLProductManagementActivity;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLRoleManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.LiveDataBus;
import unnamed.KeyValuePair;
import unnamed.UserInfoStore;

public class MineAndSettingsTest extends ScreenTest {
    /**
     * Clicks a menu row and returns the class name of the activity that click launched. It is used
     * where only the target screen matters.
     */
    private static String opened(RecyclerView menu, int position) {
        Ui.row(menu, position).performClick();
        return Ui.nextStarted().getComponent().getClassName();
    }

    @Test
    public void personalCentreShowsTheMemberAndOpensEachEntry() throws Exception {
        ZSLMineActivity mine = Robolectric.buildActivity(ZSLMineActivity.class).setup().get();
        // Member details arrive asynchronously, so the test waits for the name before reading the
        // other header fields.
        Backend.await(() -> Ui.text(mine, R.id.tv_member_name).equals("张三"));
        assertEquals("13800000001", Ui.text(mine, R.id.tv_member_phone));
        RecyclerView menu = mine.findViewById(R.id.recyclerview);
        // Expected targets in menu order for the main account. Index 9 is the in-app web page.
        Class<?>[] screens = {ZSLOrderManagementActivity.class, ZSLDeliverRecordActivity.class, ZSLReceivingRecordActivity.class,
                ZSLCustomerManagementActivity.class, ZSLRoleManagementActivity.class, ZSLProductManagementActivity.class,
                ZSLAddressManagementActivity.class, ZSLMyMessageActivity.class, ZSLQuestionFeedbackActivity.class,
                ZSLWebViewActivity.class, ZSLSettingActivity.class};
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Ui.row(menu, i).performClick();
            Intent next = Ui.nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 9) {
                // That row opens the web view with an article URL built on the backend's base URL.
                assertEquals(backend.baseUrl() + "/api/article/ARTICLE_INSTRUCTIONS", next.getStringExtra("url"));
            }
        }
        Ui.tap(mine, R.id.ll_edit_person_info);
        Intent edit = Ui.nextStarted();
        assertEquals(ZSLEditPersonInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the member as the serializable "memberInfo" extra, so it opens
        // already filled in.
        assertEquals("张三", ((com.prilanor.smartbox.networkservice.model.bean.MemberBean) edit.getSerializableExtra("memberInfo")).getMemberName());

        JsonObject member = backend.table("member").get(0).getAsJsonObject();
        member.addProperty("memberName", "张三丰");
        // Posting on this key, with the edit screen's name as the value, makes the personal centre
        // fetch the member again and show the changed name.
        LiveDataBus.getDefault().with("ZSLEditPersonInfoActivityNoticeRefresh").post("ZSLEditPersonInfoActivity");
        Backend.await(() -> Ui.text(mine, R.id.tv_member_name).equals("张三丰"));
        member.addProperty("memberPhone", "13900000009");
        // The phone-change key follows the same pattern, and each key triggers its own refresh.
        LiveDataBus.getDefault().with("ZSLUpdatePhoneActivityNoticeRefresh").post("ZSLUpdatePhoneActivity");
        Backend.await(() -> Ui.text(mine, R.id.tv_member_phone).equals("13900000009"));
    }

    @Test
    public void aSubAccountHasNoRoleManagement() throws Exception {
        // signIn switches the session to member "3". The shorter menu checked below shows that
        // role management is absent for this account.
        signIn("3");
        ZSLMineActivity mine = Robolectric.buildActivity(ZSLMineActivity.class).setup().get();
        Backend.await(() -> Ui.text(mine, R.id.tv_member_name).equals("小王"));
        RecyclerView menu = mine.findViewById(R.id.recyclerview);
        assertEquals(10, menu.getAdapter().getItemCount());
        // With role management gone, the later rows move up by one: product management goes from 5
        // to 4 and settings from 10 to 9.
        assertEquals(ZSLProductManagementActivity.class.getName(), opened(menu, 4));
        assertEquals(ZSLSettingActivity.class.getName(), opened(menu, 9));
    }

    @Test
    public void settingsShowPhoneCacheVersionAndSignOutClosingHome() throws Exception {
        UserInfoStore store = UserInfoStore.getInstance();
        // Home is built first so that sign-out can be checked to finish it as well. Waiting for
        // the member info makes sure the session is loaded before settings open.
        ZSLMainActivity home = Robolectric.buildActivity(ZSLMainActivity.class).setup().get();
        Backend.await(() -> store.getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        // The saved account supplies the phone that settings shows masked, and the credentials
        // that sign-out must clear.
        store.saveAccount(new KeyValuePair("13800000001", "abc123"), RuntimeEnvironment.getApplication());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.png");
        cached.getParentFile().mkdirs();
        // 2048 zero bytes under the cache dir give an expected size of 2048 / 1024 = 2.00KB. After
        // clearing, the label drops to 0B.
        Files.write(cached.toPath(), new byte[2048]);
        ZSLSettingActivity settings = Robolectric.buildActivity(ZSLSettingActivity.class).setup().get();
        // The bound phone shows its first three and last four digits, with the middle four
        // replaced by asterisks.
        assertEquals("138****0001", Ui.text(settings, R.id.tv_binding_phone));
        assertEquals("2.00KB", Ui.text(settings, R.id.tv_cache_data));
        Ui.tap(settings, R.id.ll_clear_cache);
        assertEquals("清理了2.00KB缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("0B", Ui.text(settings, R.id.tv_cache_data));

        Ui.tap(settings, R.id.ll_check_version);
        Backend.await(() -> "当前已是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));
        // The first check found no newer version. Raising the stored android version turns the
        // second check into an update dialog that names V2.0.
        backend.table("version").get(0).getAsJsonObject().addProperty("androidVersion", "2.0");
        Ui.tap(settings, R.id.ll_check_version);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        assertTrue(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_version_name).endsWith("V2.0"));
        // ll_cancle closes the update dialog, so the next dialog opened is the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancle).performClick();

        Ui.tap(settings, R.id.ll_update_phone);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The change-phone dialog repeats the masked number before offering the change screen.
        assertEquals("当前绑定的手机号为 138****0001", Ui.text(phone.getWindow().getDecorView(), R.id.tv_binded_phone));
        phone.findViewById(R.id.tv_update_phone).performClick();
        assertEquals(ZSLUpdatePhoneActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        Ui.tap(settings, R.id.ll_update_password);
        assertEquals(ZSLUpdatePasswordActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        Ui.tap(settings, R.id.ll_about);
        assertEquals(ZSLAboutActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        Ui.tap(settings, R.id.btn_exit);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", Ui.text(exit.getWindow().getDecorView(), R.id.tv_content));
        // Confirming clears the login response and the password, but keeps the phone as the
        // account key.
        exit.findViewById(R.id.tv_ok).performClick();
        assertNull(store.getLoginResponse(RuntimeEnvironment.getApplication()));
        assertEquals("", store.getAccount(RuntimeEnvironment.getApplication()).getValue());
        assertEquals("13800000001", store.getAccount(RuntimeEnvironment.getApplication()).getKey());
        Intent login = Ui.nextStarted();
        assertEquals(ZSLLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries loginActivity set to true. Settings finishes at once, while
        // home is awaited because it may finish asynchronously.
        assertTrue(login.getBooleanExtra("loginActivity", false));
        assertTrue(settings.isFinishing());
        Backend.await(home::isFinishing);
    }
}
