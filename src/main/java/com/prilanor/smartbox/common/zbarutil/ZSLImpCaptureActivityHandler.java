/*
 * Runs the scan loop for ZSLCaptureActivity on the main thread. It starts a DecodeThread, asks
 * CameraManager to send a preview frame to that thread's handler as R.id.decode, and reacts to the
 * decode_failed and decode_succeeded replies. A failed frame requests another at once; a success
 * parks the state in SUCCESS and hands the string to the activity, which must call
 * restartPreviewAndDecode to scan again. quitSynchronously moves to DONE, stops the preview and
 * waits for the decode thread to end.
 */
package com.prilanor.smartbox.common.zbarutil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prilanor.smartbox.R;

import main.hanju.com.zbar.decode.CaptureActivityHandler;

import unnamed.DecodeThread;
import unnamed.DebugLog;
import unnamed.CameraManager;

public class ZSLImpCaptureActivityHandler extends Handler {

    /**
     * Result code set on the activity when a return_scan_result message carries a result intent.
     */
    public static final int RESULT_SCAN_OK = 222;
    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    private final ZSLCaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while a frame is being decoded, SUCCESS when idle after a result, and DONE after
     * quitSynchronously.
     */
    private State state;

    public ZSLImpCaptureActivityHandler(ZSLCaptureActivity activity) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(activity);
        this.decodeThread.start();
        // The state starts as SUCCESS because restartPreviewAndDecode only acts from SUCCESS.
        // Otherwise the first frame would never be requested.
        this.state = State.SUCCESS;
        CameraManager.get().startPreview();
        this.restartPreviewAndDecode();
    }

    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Auto-focus keeps re-requesting itself only while in PREVIEW, so it stops after a
            // result or shutdown.
            if (this.state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            this.restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            String resultString = (String) message.obj;
            this.state = State.SUCCESS;
            DebugLog.logDebug("你好", "解析成功" + resultString);
            activity.handleDecodeResult(resultString);
        } else if (message.what == R.id.decode_failed) {
            this.state = State.PREVIEW;
            // A failed frame immediately asks for the next one, which keeps the decode loop
            // running without delay.
            CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            this.activity.setResult(RESULT_SCAN_OK, (Intent) message.obj);
            this.activity.finish();
        }

    }

    public void quitSynchronously() {
        this.state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(this.decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();

        try {
            this.decodeThread.join();
        } catch (InterruptedException ignored) {
        }

        // Drops decode results already queued, so none reach the activity after shutdown.
        this.removeMessages(R.id.decode_succeeded);
        this.removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        Log.i("ZBarLog", "restartPreviewAndDecode()");
        // Only a handler idle in SUCCESS restarts, so repeated calls cannot queue overlapping
        // frame requests, and after DONE nothing restarts.
        if (this.state == State.SUCCESS) {
            Log.i("ZBarLog", "state == State.SUCCESS");
            this.state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            if (activity != null) {
                activity.refreshViewfinder();
            }

        }
    }

    enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
}
