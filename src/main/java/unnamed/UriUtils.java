/*
 * Converts between local files and content Uris so that other apps can read and write pictures. It
 * also resolves a picked Uri back to a path, first through the media store and then through
 * FileUtil.uriToFile.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Between files and the Uris that other apps (camera, album, cropper) read and write.
 */
public class UriUtils {
    /**
     * A content Uri for the file, through the app's FileProvider, to hand to another app.
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider". FileProvider throws IllegalArgumentException for a file outside its
        // configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The file path of a picked image: the media store's path, or else a readable copy.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("content".equals(uri.getScheme())) {
            // The query asks only for the DATA column. try-with-resources closes the cursor on
            // every path.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                // A null cursor, an empty cursor or a null DATA value all fall through to the file
                // conversion below.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
            } catch (RuntimeException e) {
                // not a media store Uri: read it below
            }
        }
        // This is reached for non-content schemes and for content Uris that gave no path. A null
        // file becomes a null path.
        File file = FileUtil.uriToFile(uri);
        return file == null ? null : file.getPath();
    }
}
