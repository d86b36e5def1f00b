/*
 * Glide bitmap transformation that keeps the source size and draws it into an ARGB_8888 bitmap as
 * a rounded rectangle. The corner radius is set in dp and converted to pixels once with the system
 * display density. getId includes the rounded pixel radius.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // Defaults to a 6 dp corner radius.
        this(context,6);
    }

    /**
     * @param radiusDp 圆角的半径（dp）
     */
    public RoundedCornersTransformation(Context context,int radiusDp) {
        super(context);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // For example, 6 dp at density 2.0 gives a 12 px radius.
        radius = radiusDp*density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCrop(pool, toTransform);
    }

    private Bitmap roundedCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // The result matches the source dimensions, so no cropping happens. The pool may return
        // null, in which case a new bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The rectangle covers the whole bitmap, and the area outside the rounded corners is left
        // transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius becomes part of the id, so a 12 px radius gives the class name followed
        // by "12", and instances with different radii produce different ids.
        return getClass().getName() + Math.round(radius);
    }
}
