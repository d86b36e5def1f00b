/*
 * Builds the intents that ask the camera or the album for a picture and starts them for a result.
 * A missing handler app becomes a toast instead of a crash.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The camera and the album, asked for a picture.
 */
public class PhotoIntents {
    /**
     * The camera, writing its photo to the Uri.
     */
    public static Intent buildCameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write to a content Uri, such as one from
        // UriUtils.getUriForFile.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Shared by both pickers. When no installed app handles the intent, the activity shows a toast
     * and no result ever comes back for requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "没有可用的应用");
        }
    }

    public static void openAlbumForResult(Activity activity, int requestCode) {
        // Picks from the external images collection and limits the types to images.
        startActivityForResult(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), requestCode);
    }
}
