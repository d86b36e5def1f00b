/*
 * Creates a uniquely named, empty JPEG file that a camera can write into.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * New empty files for photos, under Pictures on the external storage.
 */
public class TempFileUtils {
    public static File createTempFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // The result of mkdirs is ignored. If the folder cannot be made, createTempFile fails
        // below.
        dir.mkdirs();
        try {
            // The timestamp prefix is followed by createTempFile's own random part, so two calls
            // in the same millisecond still get different files.
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot create a photo file in " + dir, e);
        }
    }
}
