package com.bridenix.androidlibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar with its percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = (max == 0 ? 0 : progress * 100L / max) + "%";
        float textWidth = paint.measureText(text);
        float filled = (getWidth() - textWidth) * (max == 0 ? 0 : (float) progress / max);
        float middle = getHeight() / 2f;
        paint.setColor(0xFF1E88E5);
        canvas.drawRect(0, middle - 2, filled, middle + 2, paint);
        canvas.drawText(text, filled, middle - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRect(filled + textWidth, middle - 2, getWidth(), middle + 2, paint);
    }
}
