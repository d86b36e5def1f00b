/*
 * Runs a full-screen QR code scanner and acts on each decoded string. Once permissions are granted
 * it opens the camera on the preview surface and creates a ZSLImpCaptureActivityHandler, which
 * decodes frames and calls handleDecodeResult with each result. A result starting with "http"
 * opens in a viewer. Otherwise the scan operation read in initData picks a box-info lookup (lease
 * or receive), an unlock request, or, with no operation, just showing the text. After a message is
 * shown, scanning resumes two seconds later through the handler. onPause tears down the handler,
 * flashlight and camera driver, and onPermissionsGranted builds them again.
 */
package com.prilanor.smartbox.common.zbarutil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.delivergoods.SingleBoxLeaseOrderActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;
import com.prilanor.smartbox.networkservice.model.response.BoxNumberResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.io.IOException;
import java.util.HashMap;

import main.hanju.com.zbar.view.ViewfinderView2;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

import unnamed.AppConstants;
import unnamed.UriUtils;
import unnamed.CodeScanner;
import unnamed.HttpClient;
import unnamed.ToastUtils;
import unnamed.DebugLog;
import unnamed.MediaUriResolver;
import unnamed.CameraManager;
import unnamed.InactivityTimer;

public class ZSLCaptureActivity extends ZSLAppBaseActivity implements SurfaceHolder.Callback {

    /**
     * The values for EXTRA_SCAN_OPERATION, compared in initData for the title and prompt and in
     * dispatchResult for the server call to make.
     */
    public static final String OPERATION_LEASE_BOX = "LEASE_BOX";
    public static final String OPERATION_RECEIVE_GOODS = "RECEIVE_GOODS";
    public static final String OPERATION_OPEN_BOX = "OPEN_BOX";
    public static final String EXTRA_SCAN_OPERATION = "SCAN_OPERATION";
    private static final long VIBRATE_DURATION_MS = 200L;
    private static final float BEEP_VOLUME = 0.2F;
    /**
     * Request code for the gallery chooser started in onRightTextClick and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 234;
    private static final int REQUEST_CODE_PERMISSIONS = 1003;
    ViewfinderView2 viewfinderView;
    ImageView flashlightButton;
    TextView infoView;
    private ZSLImpCaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether the camera opens at once
     * or waits for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Tracks the torch so onPause turns it off only when toggleFlashlight has turned it on.
     */
    private boolean flashlightOff = true;
    private ImageScanner scanner;
    private Camera camera;
    private TranslateAnimation scanLineAnimation;
    private boolean finished = false;
    private boolean scanning = true;
    /**
     * Stays empty when the launching intent has no extras; a bundle without the key gives null,
     * which the TextUtils.isEmpty checks treat the same as empty.
     */
    private String scanOperation = "";

    /**
     * Rewinds the beep after each play so the next start() in playBeepAndVibrate plays it from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Keeps the display awake while the camera preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The base class requests these permissions, and onPermissionsGranted starts the camera
        // and sound once they are granted.
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.zbar_capture_yimao;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // CameraManager must be initialized here, before the permission, surface and pause
        // callbacks call CameraManager.get().
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView2) findViewById(R.id.viewfinder_view);
        viewfinderView.setBorderColor(Color.rgb(0x00, 0xd0, 0x60));
        viewfinderView.setScanlineblue(R.drawable.scan_line_green);
        infoView = (TextView) findViewById(R.id.info);
        flashlightButton = (ImageView) findViewById(R.id.iv_flashlight);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        scanner = new ImageScanner();
        // A density of 3 makes ZBar sample every third pixel row and column, which trades recall
        // on very small codes for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        Intent data = new Intent();
        // Sets a default result code of 10; it stays in place unless the handler later sets
        // RESULT_SCAN_OK on a return_scan_result message.
        setResult(10, data);
    }

    @Override
    protected void initData() {
        // With no extras the screen gets a generic title plus a right-hand text button that opens
        // the gallery. With extras but an unknown or empty operation, no title is set here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanOperation = bundle.getString(EXTRA_SCAN_OPERATION);
            if (!TextUtils.isEmpty(scanOperation)) {
                if (TextUtils.equals(scanOperation, OPERATION_RECEIVE_GOODS)) {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "收货", new int[]{R.drawable.back_image});
                    infoView.setText("扫描智能箱的二维码，开箱收货");
                } else if (TextUtils.equals(scanOperation, OPERATION_LEASE_BOX)) {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "扫码租赁", new int[]{R.drawable.back_image});
                    infoView.setText("扫描智能箱的二维码，进行租赁");
                } else if (TextUtils.equals(scanOperation, OPERATION_OPEN_BOX)) {
                    setTopLayout(TopLayoutWidget.LEFT_IMAGE, "开箱", new int[]{R.drawable.back_image});
                    infoView.setText("扫描智能箱的二维码，进行开箱");
                }
            }
        } else {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE_AND_RIGHT_TEXT, "扫一扫", R.drawable.back_image, "相册");
        }
    }

    @Override
    protected void initListeners() {
        flashlightButton.setOnClickListener(this);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked image comes back through onActivityResult with REQUEST_CODE_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_flashlight:
                toggleFlashlight();
                break;
        }
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Drops any old handler so that initCamera creates a new one, whose constructor starts the
        // preview and the decode loop.
        captureHandler = null;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists the camera can open now; otherwise surfaceCreated opens it
        // when the surface is ready.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older camera previews need push buffers on this surface.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.playBeep = true;
        AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate mode no beep is played, but vibration still happens.
        if (mgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        // Does nothing when playBeep is false or a player was already prepared on an earlier
        // grant.
        this.initBeepSound();
        this.inactivityTimer.onResume();
        this.vibrate = true;
    }

    /**
     * Order matters: quitSynchronously stops the preview and joins the decode thread before
     * closeDriver releases the camera, so no frame is delivered to a dead thread.
     */
    protected void onPause() {
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }

        if (!flashlightOff) {
            CameraManager.get().turnOffFlashlight();
        }

        if (this.inactivityTimer != null) {
            this.inactivityTimer.onPause();
        }

        CameraManager.get().closeDriver();
        // The callback was only added when no surface existed, so it is only removed in that case.
        if (!this.hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    public void onDestroy() {
        this.inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.hasSurface = false;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the driver twice if the surface is reported created again while
        // still marked present.
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Opens the camera driver and then creates the handler; when opening fails, no handler exists
     * and no frames are decoded.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // The camera could not be opened; scanning stays inactive.
            return;
        }

        if (this.captureHandler == null) {
            this.captureHandler = new ZSLImpCaptureActivityHandler(this);
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Shuts the inactivity timer and stops the preview before the base class handles the back
        // action.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        stopScanning();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int key = event.getKeyCode();
        // Back is consumed here and routed through onLeftClick, so scanning is
        // stopped before the screen closes, as the top bar's back arrow does.
        if (key == KeyEvent.KEYCODE_BACK) {
            onLeftClick();
            finish();
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Marks scanning as finished, detaches the preview callback and stops the preview when the
     * camera field is set, and cancels any running scan-line animation.
     */
    protected void stopScanning() {
        finished = true;
        scanning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
        }
    }

    /**
     * Prepares the beep player at most once; on an IOException the player is left null, so
     * playBeepAndVibrate then only vibrates.
     */
    private void initBeepSound() {
        if (this.playBeep && this.mediaPlayer == null) {
            // The volume keys and the beep both use the media stream.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.beepCompletionListener);
            AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.beep);

            try {
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                this.mediaPlayer = null;
            }
        }

    }

    private void playBeepAndVibrate() {
        // The beep needs both the ringer check from onPermissionsGranted and a prepared player;
        // vibration for VIBRATE_DURATION_MS (200 ms) is independent of both.
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }

    }

    public ViewfinderView2 getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * Returns null until initCamera or a gallery pick has created the handler, and again after
     * onPause.
     */
    public Handler getHandler() {
        return this.captureHandler;
    }

    public void refreshViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    /**
     * Called by the handler on decode_succeeded. The decoder is then in SUCCESS and idle until
     * something calls restartPreviewAndDecode.
     */
    public void handleDecodeResult(String resultString) {
        // Resets the inactivity timer so a successful scan counts as user activity.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        DebugLog.logDebug("你好", "扫描的二维码的信息是" + resultString);
        dispatchResult(resultString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and permission screens are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    // Asks the media provider for the file path of the picked image, falling back
                    // to UriUtils when the DATA column is null. If the cursor is null or empty,
                    // path stays null and is still passed to scanBitmapFile.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    String path = null;
                    Uri uri = MediaUriResolver.toMediaUri(data, this);
                    DebugLog.logDebug("你好", "相册选图" + uri);
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    DebugLog.logDebug("你好", "相册选图2" + cursor);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(column_index);
                        DebugLog.logDebug("你好", "相册选图3" + path);
                        if (path == null) {
                            path = UriUtils.getPathFromUri(this, data.getData());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Decodes the image file outside the camera pipeline; a null return means no
                    // code was found.
                    String result = CodeScanner.scanBitmapFile(path);
                    if (result != null) {
                        Vibrator vibrator = (Vibrator) this
                                .getSystemService(Context.VIBRATOR_SERVICE);
                        // Gives 400 ms of vibration and no beep for gallery results, unlike the
                        // 200 ms plus beep for camera results.
                        vibrator.vibrate(400);
                        // Wraps the result in a decode_succeeded message so it follows the same
                        // path as a camera decode: the handler sets SUCCESS and calls
                        // handleDecodeResult.
                        Message m = new Message();
                        m.obj = result;
                        m.what = R.id.decode_succeeded;
                        // The handler can be null here when the camera failed to open or the
                        // screen was paused; creating it also starts the decode thread and the
                        // preview.
                        if (this.captureHandler == null) {
                            this.captureHandler = new ZSLImpCaptureActivityHandler(ZSLCaptureActivity.this);
                        }
                        this.captureHandler.sendMessage(m);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ZSLCaptureActivity.this, "暂未识别出扫描的二维码");
                            }
                        });
                    }
                    break;
                // REQUEST_CODE_SETTINGS comes from the base class; on return from settings the
                // permissions are requested again, which can lead to onPermissionsGranted.
                case REQUEST_CODE_SETTINGS:
                    requestAppPermissions(permissions);
                    break;
            }
        }
    }

    /**
     * Flips the torch through CameraManager and records the new state in flashlightOff.
     */
    public void toggleFlashlight() {
        if (flashlightOff) {
            CameraManager.get().turnOnFlashlight();
            flashlightOff = false;
            flashlightButton.setImageDrawable(ContextCompat.getDrawable(ZSLCaptureActivity.this, R.mipmap.icon_light));
        } else {
            CameraManager.get().turnOffFlashlight();
            flashlightOff = true;
            flashlightButton.setImageDrawable(ContextCompat.getDrawable(ZSLCaptureActivity.this, R.mipmap.icon_light));
        }
    }

    private void dispatchResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (result.toLowerCase().startsWith("http")) {
                stopScanning();
                Uri uri = Uri.parse(result);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(scanOperation)) {
                if (TextUtils.equals(scanOperation, OPERATION_LEASE_BOX)) {
                    lookupBoxInfo(result);
                } else if (TextUtils.equals(scanOperation, OPERATION_RECEIVE_GOODS)) {
                    lookupBoxInfo(result);
                } else if (TextUtils.equals(scanOperation, OPERATION_OPEN_BOX)) {
                    unlockBox(result);
                }
            } else {
                showResultAndRestart(result);
            }
        } else {
            // An empty result shows no toast but still schedules the restart.
            showResultAndRestart(result);
        }
    }

    /**
     * Shows a non-empty message, then after 2000 ms asks the handler to restart decoding. This
     * works because the handler sits in SUCCESS after a decode. The delayed check skips the
     * restart if the handler was cleared or the activity is finishing or destroyed, and with no
     * handler nothing is scheduled.
     */
    private void showResultAndRestart(String result) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.show(activity, result);
        }
        if (captureHandler != null) {
            captureHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (captureHandler != null
                            && activity != null
                            && !activity.isDestroyed()
                            && !activity.isFinishing()) {
                        captureHandler.restartPreviewAndDecode();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Fetches the box info for the scanned code. On success, leasing opens
     * SingleBoxLeaseOrderActivity with the info and closes this screen, while receiving goes on to
     * receiveBox.
     */
    private void lookupBoxInfo(String boxCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("boxCode", boxCode);
        httpClient.get("/api/boxInfo/getBoxInfo", BoxNumberResponse.class,
                params, true, new HttpClient.ResultCallback<BoxNumberResponse>() {
                    @Override
                    public void onData(Response<BoxNumberResponse> response, BoxNumberResponse data) {
                        // Any status other than SUCCESS_CODE shows the server message and resumes
                        // scanning.
                        if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                            if (TextUtils.equals(scanOperation, OPERATION_LEASE_BOX)) {
                                BoxNumberBean boxNumberInfo = data.getData();
                                if (boxNumberInfo != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("boxNumberInfo", boxNumberInfo);
                                    openActivityWithBundle(bundle, SingleBoxLeaseOrderActivity.class);
                                    finish();
                                }
                            } else if (TextUtils.equals(scanOperation, OPERATION_RECEIVE_GOODS)) {
                                receiveBox(boxCode);
                            }
                        } else {
                            showResultAndRestart(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<BoxNumberResponse> response, ZSLOperationCode operationCode) {
                        // On a request failure the scanned code itself is toasted before scanning
                        // resumes.
                        showResultAndRestart(boxCode);
                    }
                });
    }

    /**
     * Posts the receive request for the current member and box, and shows the server message
     * before scanning resumes.
     */
    private void receiveBox(String boxCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("boxCode", boxCode);
        httpClient.postForm("/api/sendGoods/receiveBox", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
            @Override
            public void onData(Response<BaseResponse> response, BaseResponse data) {
                showResultAndRestart(data.getMsg());
            }

            @Override
            public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }

    /**
     * Posts an unlock request with command 1; both success and failure show a message and resume
     * scanning through showResultAndRestart.
     */
    private void unlockBox(String boxCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", userInfoStore.getMemberId(activity));
        params.put("boxCode", boxCode);
        params.put("command", 1);
        httpClient.postForm("/api/box/unlocking", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
            @Override
            public void onData(Response<BaseResponse> response, BaseResponse data) {
                showResultAndRestart(data.getMsg());
            }

            @Override
            public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                showResultAndRestart(operationCode.getReason());
            }
        });
    }

}
