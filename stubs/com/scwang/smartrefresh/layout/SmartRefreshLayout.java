/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves: a small pull-to-refresh container
 * with the members the app calls, under their short names. It wraps one content view (a list);
 * pulling down while the list is at its top runs the refresh listener, and pulling up while it is
 * at its end runs the load-more listener, if load-more is enabled. a(boolean) enables load-more,
 * s(boolean) and t(boolean) finish a refresh and a load-more, b(boolean) enables refreshing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.EventListener;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private EventListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void a(EventListener listener) {
        refreshListener = listener;
    }

    public void a(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void a(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
    }

    public void b(boolean enableRefresh) {
        refreshEnabled = enableRefresh;
    }

    public void s(boolean success) {
        refreshing = false;
        setContentOffset(0);
    }

    public void t(boolean success) {
        loading = false;
        setContentOffset(0);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setContentOffset(float offset) {
        if (content() != null) content().setTranslationY(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing || loading) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1)) {
                    dragging = -1;
                }
                return dragging != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) return super.onTouchEvent(event);
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setContentOffset(dragging > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                setContentOffset(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= trigger) {
                    if (direction > 0 && refreshListener != null) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (direction < 0 && loadMoreListener != null) {
                        loading = true;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                return true;
        }
        return true;
    }
}
