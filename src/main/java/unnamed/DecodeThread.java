package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decoding thread: decodes the preview frames it is sent (R.id.decode) through
 * ZXing and answers the scanning screen's handler with R.id.decode_succeeded (the text) or
 * R.id.decode_failed; R.id.quit ends it.
 */
public class DecodeThread extends Thread {
    private final ZSLCaptureActivity activity;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(ZSLCaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * The thread's handler, once the thread has started it.
     */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        String text = null;
        if (data != null && data.length >= width * height) {
            LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        Handler answer = activity.getHandler();
        if (answer == null) return;
        if (text != null) {
            Message.obtain(answer, R.id.decode_succeeded, text).sendToTarget();
        } else {
            Message.obtain(answer, R.id.decode_failed).sendToTarget();
        }
    }
}
