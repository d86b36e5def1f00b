/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves: a small pull-to-refresh container
 * with the members the app calls. It wraps one content view (a list); pulling down while the list
 * is at its top runs the refresh listener, and pulling up while it is at its end runs the load-more
 * listener, if load-more is enabled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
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
        // A 60dp pull triggers here, with no header, footer or spinner drawn, while
        // SmartRefreshLayout draws a header and footer.
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        refreshEnabled = enableRefresh;
    }

    /**
     * Ends at once and ignores success, while SmartRefreshLayout animates the header away and can
     * show success or failure.
     */
    public void finishRefresh(boolean success) {
        refreshing = false;
        setContentOffset(0);
    }

    public void finishLoadMore(boolean success) {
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
                // The content snaps back on release, even as a refresh starts, while
                // SmartRefreshLayout holds it open under the header until finishRefresh.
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
