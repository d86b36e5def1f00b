/*
 * Each getInstance makes a fresh instance, which collects path, quality, filter and listener
 * through chained setters. start then runs the work on a new thread. onStart fires on the calling
 * thread before that thread begins, and onSuccess or onError is posted to the main thread. When a
 * filter rejects the path, the original file is returned untouched; otherwise compress writes a
 * downsampled copy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture off the main thread: scaled down to at most 1280 pixels a side and written
 * as a JPEG of the given quality into the app's cache.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private String path;
    private int quality = 80;
    private CompressFilter filter;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        // Only the application context is kept, so the worker thread references no screen.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor getInstance(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        this.path = path;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setFilter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * path and listener must be set before this call; filter is optional.
     */
    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = filter != null && !filter.isCompressible(path) ? new File(path) : compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For 4000x3000 it goes 1, 2, 4, since
        // 4000/4 = 1000 ≤ 1280, giving about 1000x750. Unreadable bounds leave the width at -1, so
        // the loop is skipped and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read reaches the listener as this IOException through onError.
        if (bitmap == null) throw new IOException("not an image: " + path);
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // The current millisecond names the output, so each compression gets its own file in
        // cache/compress.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
