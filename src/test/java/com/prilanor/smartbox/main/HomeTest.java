/*
 * Robolectric tests for the main screen against the test backend. The first test builds the screen
 * and waits for the member record to reach UserInfoStore. It then taps each entry and checks which
 * screen or scan operation it starts, the toast for the transport entry, and the two-press back
 * exit. The second test edits the backend's version row before each launch. It checks that an
 * ignorable update, once ignored, is saved and not offered again, and that a forced update
 * downloads the apk and starts the installer.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bridenix.androidlibrary.ui.widget.NumberProgressBar;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.main.activity.boxmanagement.ZSLBoxManagementActivity;
import com.prilanor.smartbox.main.activity.delivergoods.ZSLDeliverGoodsActivity;
import com.prilanor.smartbox.main.activity.electricquantity.ZSLElectricQuantityMonitorActivity;
import com.prilanor.smartbox.main.activity.location.ZSLLocationMonitorActivity;
import com.prilanor.smartbox.main.activity.nearbybranch.ZSLNearbyBranchActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxActivity;
import com.prilanor.smartbox.main.activity.temperature.ZSLTemperatureMonitorActivity;
import com.prilanor.smartbox.mine.activity.ZSLEditPersonInfoActivity;
import com.prilanor.smartbox.mine.activity.ZSLMineActivity;
import com.prilanor.smartbox.mine.activity.ZSLQuestionFeedbackActivity;
import com.prilanor.smartbox.mine.activity.ZSLSettingActivity;
import com.prilanor.smartbox.mine.activity.ZSLUpdatePhoneActivity;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLRoleManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.LiveDataBus;
import unnamed.KeyValuePair;
import unnamed.UserInfoStore;

public class HomeTest extends ScreenTest {
    /**
     * Taps a view and compares only the class name of the next started intent's component, so
     * extras are not checked; calls must follow the same order as the taps they verify.
     */
    private static void opens(Activity from, int view, Class<?> screen) {
        Ui.tap(from, view);
        assertEquals(screen.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    /**
     * Rewrites the first row of the backend's version table in place to version 1.1, with forced
     * stored as androidIsMust (0 or 1) and download as the address. The tests call it before
     * building the main screen that should see it.
     */
    private void newVersion(int forced, String download) {
        JsonObject version = backend.table("version").get(0).getAsJsonObject();
        version.addProperty("androidVersion", "1.1");
        version.addProperty("androidIsMust", forced);
        version.addProperty("androidDownload", download);
    }

    @Test
    public void homeLoadsTheMemberAndOpensEachScreen() throws Exception {
        // setup() runs create, start and resume, so the screen's own loading starts here.
        ZSLMainActivity home = Robolectric.buildActivity(ZSLMainActivity.class).setup().get();
        // The root view of the layout, the first child of the content frame, must fit system
        // windows, not the activity window as a whole.
        assertTrue(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
        // The member record arrives asynchronously, so the name is only read once the store holds
        // it.
        Backend.await(() -> UserInfoStore.getInstance().getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        assertEquals("张三", UserInfoStore.getInstance().getMemberInfo(RuntimeEnvironment.getApplication()).getMemberName());
        opens(home, R.id.ll_box_management, ZSLBoxManagementActivity.class);
        opens(home, R.id.ll_deliver_goods, ZSLDeliverGoodsActivity.class);
        opens(home, R.id.ll_nearby_branch, ZSLNearbyBranchActivity.class);
        opens(home, R.id.ll_smart_box, ZSLSmartBoxActivity.class);
        opens(home, R.id.layout_top_right_iv, ZSLMineActivity.class);
        // Both scan entries start the capture screen and differ only in the operation extra, so
        // the extra is compared instead of the class.
        Ui.tap(home, R.id.ll_scan_open_box);
        assertEquals(ZSLCaptureActivity.OPERATION_OPEN_BOX, Ui.nextStarted().getStringExtra(ZSLCaptureActivity.EXTRA_SCAN_OPERATION));
        Ui.tap(home, R.id.ll_receiving_goods);
        assertEquals(ZSLCaptureActivity.OPERATION_RECEIVE_GOODS, Ui.nextStarted().getStringExtra(ZSLCaptureActivity.EXTRA_SCAN_OPERATION));
        Ui.tap(home, R.id.ll_transport);
        // The transport entry starts nothing and only shows this toast.
        assertEquals("待开发", ShadowToast.getTextOfLatestToast());

        RecyclerView menu = home.findViewById(R.id.recyclerview);
        // Rows of the menu list in order: row 0 opens location, row 1 temperature, row 2 electric
        // quantity.
        Class<?>[] screens = {ZSLLocationMonitorActivity.class, ZSLTemperatureMonitorActivity.class, ZSLElectricQuantityMonitorActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Ui.row(menu, i).performClick();
            assertEquals(screens[i].getName(), Ui.nextStarted().getComponent().getClassName());
        }

        // The first back press only warns with a toast and leaves the screen open; the second
        // press finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anIgnorableUpdateIsRememberedAndAForcedOneDownloadsAndInstalls() throws Exception {
        // The file provider and install permission must be ready before the screen is built, since
        // the forced case later writes an apk and hands it to the installer.
        Ui.freshFileProvider();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        newVersion(0, "https://example.org/smartbox");
        ZSLMainActivity home = Robolectric.buildActivity(ZSLMainActivity.class).setup().get();
        // A dialog only counts as the update dialog if it has the ll_ignore view, so another
        // dialog does not end the wait.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_ignore) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // Only the end of the version label is checked, so any prefix before V1.1 is allowed.
        assertTrue(Ui.text(update.findViewById(R.id.tv_version_name).getRootView(), R.id.tv_version_name).endsWith("V1.1"));
        update.findViewById(R.id.tv_update).performClick();
        // For an ignorable update, tapping update starts an intent whose data is the download
        // address itself.
        assertEquals("https://example.org/smartbox", Ui.nextStarted().getDataString());
        // Ignoring saves 1.1 as the remembered version, which is what suppresses the dialog on the
        // next launch.
        update.findViewById(R.id.ll_ignore).performClick();
        assertEquals("1.1", UserInfoStore.getInstance().getSavedVersion(RuntimeEnvironment.getApplication()));

        // Clearing the dialog record means any latest dialog seen below comes from the second
        // launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(ZSLMainActivity.class).setup();
        Backend.await(() -> UserInfoStore.getInstance().getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        // Nothing signals that no dialog will appear, so the test waits briefly and idles before
        // checking. The check accepts either no dialog or one without ll_ignore.
        Thread.sleep(200);
        Ui.idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.ll_ignore) == null);

        // The forced update points at the backend's own download route, so a real file is fetched.
        newVersion(1, backend.baseUrl() + "/download/smartbox.apk");
        ZSLMainActivity forced = Robolectric.buildActivity(ZSLMainActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_ignore) != null);
        Dialog must = ShadowDialog.getLatestDialog();
        // A forced update hides the ignore button, leaving update as the only way on.
        assertEquals(View.GONE, must.findViewById(R.id.ll_ignore).getVisibility());
        must.findViewById(R.id.tv_update).performClick();
        // The install intent only comes after the download, so it is awaited by its VIEW action
        // rather than taken as the next started intent.
        Intent install = Ui.awaitStarted(next -> Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        NumberProgressBar progress = must.findViewById(R.id.pbProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The bar shows 10000 once the file has been written.
        assertEquals(10000, progress.getProgress());
        // The apk is stored as the version name plus .apk under the download folder of external
        // storage, here 1.1.apk.
        assertTrue(new File(new File(android.os.Environment.getExternalStorageDirectory(), "download"), "1.1.apk").exists());
        // Even for a forced update, the main screen stays open while the installer is started.
        assertFalse(forced.isFinishing());
    }
}
