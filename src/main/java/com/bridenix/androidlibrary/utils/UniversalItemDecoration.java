package com.bridenix.androidlibrary.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list decoration chosen per row: getDecoration gives the space around a row, in pixels, and a
 * ColorDecoration also paints that space with a colour resource.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public abstract Decoration getDecoration(int position);

    public static class Decoration {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    public static class ColorDecoration extends Decoration {
        /**
         * A colour resource id; 0 paints nothing.
         */
        public int decorationColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Decoration decoration = getDecoration(parent.getChildAdapterPosition(view));
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Decoration decoration = getDecoration(parent.getChildAdapterPosition(child));
            if (!(decoration instanceof ColorDecoration) || ((ColorDecoration) decoration).decorationColor == 0) continue;
            paint.setColor(ContextCompat.getColor(parent.getContext(), ((ColorDecoration) decoration).decorationColor));
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            canvas.drawRect(l - decoration.left, t - decoration.top, l, b + decoration.bottom, paint);
            canvas.drawRect(r, t - decoration.top, r + decoration.right, b + decoration.bottom, paint);
            canvas.drawRect(l, t - decoration.top, r, t, paint);
            canvas.drawRect(l, b, r, b + decoration.bottom, paint);
        }
    }
}
