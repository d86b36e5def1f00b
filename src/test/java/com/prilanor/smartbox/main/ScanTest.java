/*
 * Exercises the code scanner screen end to end. Each test opens it for one operation, feeds the
 * camera a generated preview frame holding a QR code, and checks the resulting toast, backend
 * change or started screen. scanner() must run first. It grants permissions, silences the ringer,
 * sets up the activity, fires surfaceCreated on the preview's fake holder, and stores the
 * controller in the field that closeScanner tears down after each test. show() reaches the camera
 * through CameraManager's private field and pushes one frame through the shadow camera's preview
 * callback. A small content provider answers the picture lookups in the album test.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;
import com.prilanor.smartbox.main.activity.delivergoods.SingleBoxLeaseOrderActivity;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;

public class ScanTest extends ScreenTest {
    private ActivityController<ZSLCaptureActivity> controller;

    @After
    public void closeScanner() {
        // The null check covers a test that ends before scanner() ran. The lease test also calls
        // this itself; its second scanner() then reassigns the field, so that second scanner is
        // closed here too.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Opens the scanner for the operation (none: the plain scanner, with its gallery button), with
     * the camera's surface ready and the phone silent.
     */
    private ZSLCaptureActivity scanner(String operation) throws Exception {
        // Permissions and ringer mode are set before setup(), so the activity sees them from its
        // first lifecycle callbacks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLCaptureActivity.class);
        // A null operation puts no extra, which opens the plain scanner with its album button.
        if (operation != null) intent.putExtra(ZSLCaptureActivity.EXTRA_SCAN_OPERATION, operation);
        controller = Robolectric.buildActivity(ZSLCaptureActivity.class, intent).setup();
        ZSLCaptureActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The fake holder's callbacks are fired by hand. Iterating a copy keeps the loop intact if
        // a callback adds or removes callbacks while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        return activity;
    }

    private static Camera camera() throws Exception {
        // The camera is read from CameraManager's private field by reflection, so renaming that
        // field breaks every test here with NoSuchFieldException.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /**
     * Shows the camera a QR code: one preview frame holding it.
     */
    private static void show(String text) throws Exception {
        Camera camera = camera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is square and fits the shorter preview side, leaving a 10-pixel margin on each
        // side. A 640×480 preview would give a side of 460.
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // The frame is sized as YUV 4:2:0: one luma byte per pixel plus half as many chroma bytes,
        // which stay zero. Only the luma plane carries the code; at 640×480 that is 307200 of
        // 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // cx and cy move the pixel into the code's coordinates so the code sits centred.
                // At 640×480 with side 460 the offsets are 90 and 10, and pixels outside the
                // square stay light.
                int cx = x - (size.width - side) / 2, cy = y - (size.height - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                // Dark modules become luma 0 and everything else 255, giving the decoder full
                // contrast.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The frame arrives as if the camera had produced it. Its outcome shows up later, so each
        // test awaits the toast instead of asserting at once.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scanningAReceivedBoxReceivesItsGoods() throws Exception {
        ZSLCaptureActivity activity = scanner(ZSLCaptureActivity.OPERATION_RECEIVE_GOODS);
        assertEquals("收货", Ui.text(activity, R.id.layout_top_title));
        show("JR0002");
        Backend.await(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Receiving JR0002 sets send state 2 on send-goods record 13 in the backend.
        assertEquals(2, backend.find("sendGoods", "sendGoodsId", "13").get("sendState").getAsInt());
    }

    @Test
    public void anUnknownCodeToastsAndScanningGoesOn() throws Exception {
        ZSLCaptureActivity activity = scanner(ZSLCaptureActivity.OPERATION_RECEIVE_GOODS);
        show("NOT-A-BOX");
        Backend.await(() -> "未找到该箱子".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper three seconds so work delayed after the failed lookup runs
        // before the next frame is shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("JR0002");
        Backend.await(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanningOpensABoxAndTheLightToggles() throws Exception {
        ZSLCaptureActivity activity = scanner(ZSLCaptureActivity.OPERATION_OPEN_BOX);
        Ui.tap(activity, R.id.iv_flashlight);
        // The flashlight button switches between torch and off, read back from the camera
        // parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        Ui.tap(activity, R.id.iv_flashlight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        show("JR0001");
        Backend.await(() -> "开箱成功".equals(ShadowToast.getTextOfLatestToast()));
        // The table holds 3 box-open records before the scan, as the link test confirms, and a
        // successful open adds one.
        assertEquals(4, backend.table("boxOpen").size());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanningToLeaseOpensTheLeaseScreenAndALinkOpensTheBrowser() throws Exception {
        ZSLCaptureActivity activity = scanner(ZSLCaptureActivity.OPERATION_LEASE_BOX);
        show("JR0001");
        // A lease scan finishes the scanner, so its finishing is awaited before the started lease
        // screen is read.
        Backend.await(activity::isFinishing);
        Intent lease = Ui.nextStarted();
        assertEquals(SingleBoxLeaseOrderActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals("JR0001", ((BoxNumberBean) lease.getSerializableExtra("boxNumberInfo")).getBoxCode());
        // The first scanner is closed before the second opens, so only one holds the camera at a
        // time.
        closeScanner();

        scanner(ZSLCaptureActivity.OPERATION_OPEN_BOX);
        // A scanned web link starts a view intent for that address instead of opening a box, which
        // leaves the box-open table at 3.
        show("https://example.org/box");
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/box", browser.getDataString());
        assertTrue(backend.table("boxOpen").size() == 3);
    }

    /**
     * The phone's picture store: every lookup finds picture 5, kept at a path where no file is.
     */
    public static class Pictures extends ContentProvider {
        /**
         * Every cursor handed out is kept so the test can check afterwards that the scanner closed
         * each one.
         */
        final List<MatrixCursor> served = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            // Each lookup returns one row, id 5 with a data path, and a new cursor every time.
            cursor.addRow(new Object[]{5, "/sdcard/DCIM/none.png"});
            served.add(cursor);
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void albumPicturesWithNoCodeAreNotRecognisedAndTheirLookupsClosed() throws Exception {
        Pictures pictures = Robolectric.buildContentProvider(Pictures.class).create("media").get();
        ZSLCaptureActivity activity = scanner(null);
        assertEquals("相册", Ui.text(activity, R.id.layout_top_right_tv));
        // the first is a picture that no store can find
        for (String picture : new String[]{"content://org.example.nowhere/1", "file:///sdcard/DCIM/none.png"}) {
            // Toasts are reset for each picture so the await sees the toast from this pick, not
            // the previous one.
            ShadowToast.reset();
            Ui.tap(activity, R.id.layout_top_right_tv);
            Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The album result carries only the picture's URI as its data.
            shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
            Backend.await(() -> "暂未识别出扫描的二维码".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Both picks ended in a lookup here, and each cursor was closed even though no code was
        // found.
        assertEquals(2, pictures.served.size());
        for (MatrixCursor cursor : pictures.served) assertTrue(cursor.isClosed());
    }
}
