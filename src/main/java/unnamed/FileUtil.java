/*
 * Turns a Uri into a readable File. A file Uri is used in place when its file exists. Any other
 * scheme is streamed through the content resolver into a new cache file named by the current
 * millisecond. Every failure, including a null Uri, ends in null rather than an exception.
 */
package unnamed;

import android.net.Uri;

import com.prilanor.smartbox.common.base.ZSLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind Uris: a file Uri is its file; a content Uri is copied into the app's cache.
 */
public class FileUtil {
    /**
     * @return the file, or null when the Uri cannot be read
     */
    public static File uriToFile(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? file : null;
        }
        File copy = new File(ZSLApplication.appContext.getCacheDir(), "uri_" + System.currentTimeMillis() + ".img");
        try (InputStream in = ZSLApplication.appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null when the provider has no stream for the Uri.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
