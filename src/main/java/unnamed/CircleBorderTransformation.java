/*
 * Glide bitmap transformation that crops the source to a centred square and paints it as a circle.
 * When the three-argument constructor was used, it also strokes a coloured ring just inside the
 * circle's edge. The border width is converted from dp to pixels once, and cropCircle uses it both
 * to shrink the square and to inset the ring.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 *   circle with a border.
 */
public class CircleBorderTransformation extends BitmapTransformation {
    /**
     * Border stroke width in pixels; it stays 0 when the single-argument constructor is used.
     */
    private float borderWidth;
    /**
     * Stays null with the single-argument constructor, and cropCircle then skips the border.
     */
    private Paint borderPaint;

    public CircleBorderTransformation(Context context) {
        super(context);
    }

    /**
     * @param borderWidth 边界大小（dp）
     * @param borderColor 边界颜色
     */
    public CircleBorderTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        // Uses the system display density rather than the context's. For example, 2 dp at density
        // 3.0 gives a 6 px stroke.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.borderWidth = borderWidth * density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // 取 宽/高 的小值（确保截取的正方形的边长》=圆的直径）
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        // 从源图片居中截取这个正方形
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);

        // 先创建一个 带有透明度 的 Bitmap 用来 画 头像(和 边框)
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size and config, so a new one is allocated instead.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);


        // 画头像
        Paint paint = new Paint();
        // With CLAMP tiling, the square bitmap is drawn at the canvas origin, and the circle below
        // covers exactly that square.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Radius and centre are half the square side. For a 200x300 source with a 6 px border,
        // size is (int)(200 - 3) = 197, so r = 98.5.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // 如果有设置边框，则绘制边框
        if (null != borderPaint) {
            // Insetting by half the stroke width keeps the whole ring inside the bitmap. With r
            // 98.5 and a 6 px border, the ring is drawn at radius 95.5 and spans 92.5 to 98.5.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
