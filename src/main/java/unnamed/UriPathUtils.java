package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picked picture.
 */
public class UriPathUtils {
    public static String getPath(Context context, Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }
}
