package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The system cropper, asked for a square crop of a picture, written to crop.png on the external
 * storage.
 */
public class CropIntents {
    public static Intent createCropIntent(Activity activity, File source) {
        File output = new File(Environment.getExternalStorageDirectory(), "crop.png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(UriUtils.getUriForFile(activity, source), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(activity, output));
        return intent;
    }

    public static void startForResult(Intent intent, Activity activity, int requestCode) {
        PhotoIntents.startActivityForResult(activity, intent, requestCode);
    }
}
