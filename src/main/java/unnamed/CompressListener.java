package unnamed;

import java.io.File;

/**
 * ImageCompressor's progress, on the main thread.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File result);

    void onError(Throwable e);
}
