/*
 * Base footer view that accepts every load-more and swipe-state callback and does nothing with
 * them. A subclass inflated as the footer overrides only the stages it displays. The shorter
 * constructors pass null attributes and a zero style on to the full one.
 */
package com.bridenix.androidlibrary.ui.refresh.recyclerviewRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.LoadMoreCallback;
import unnamed.SwipeStateCallback;

public class SwipeLoadMoreFooterLayout extends FrameLayout implements LoadMoreCallback , SwipeStateCallback {
    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int total, boolean pullToRefresh, boolean isUnderTouch) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }
}
