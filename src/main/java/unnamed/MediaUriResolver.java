/*
 * Turns an intent's file-scheme URI into a content URI under the external images collection. It
 * queries MediaStore for the row whose data column equals the decoded path and returns the
 * original URI when no row matches. URIs with any other scheme are returned unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaUriResolver {

    public static Uri toMediaUri(Intent intent, Context context) {
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            String encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                String path = Uri.decode(encodedPath);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)", with the path passed as a bound argument
                // rather than spliced into the query.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(),
                        new String[] { path }, null);
                cur.moveToFirst();
                int id = 0;
                // Walks every matching row and keeps the id of the last one.
                while (cur.isAfterLast() == false) {
                    id = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    cur.moveToNext();
                }
                cur.close();
                // An id of 0 means no row matched, so the file URI is returned as given.
                if (id == 0) {
                    return uri;
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + id);
                    if (uri_temp != null)
                        uri = uri_temp;
                }

            }
        }
        return uri;
    }

}
