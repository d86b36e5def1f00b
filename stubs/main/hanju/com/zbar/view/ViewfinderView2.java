/*
 * Stand-in for the ZBar sample's viewfinder (main.hanju.com.zbar), which no registry serves: a
 * dimmed screen with a clear square in the middle, its border in the given colour and the scan
 * line picture across it. drawViewfinder() redraws it.
 */
package main.hanju.com.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView2 extends View {
    private final Paint paint = new Paint();
    private int borderColor = Color.GREEN;
    private Drawable scanLine;

    public ViewfinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setScanlineblue(int drawableRes) {
        scanLine = ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        Rect frame = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(borderColor);
        canvas.drawRect(frame, paint);
        if (scanLine != null) {
            scanLine.setBounds(frame.left, frame.centerY() - 2, frame.right, frame.centerY() + 2);
            scanLine.draw(canvas);
        }
    }
}
