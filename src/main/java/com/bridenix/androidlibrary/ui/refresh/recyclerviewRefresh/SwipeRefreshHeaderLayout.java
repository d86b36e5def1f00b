/*
 * Base header view that receives the refresh and swipe-state callbacks with empty bodies, leaving
 * each stage for subclasses to override. As a FrameLayout it holds whatever child layout the
 * subclass is inflated with. The shorter constructors chain down to the three-argument one.
 */
package com.bridenix.androidlibrary.ui.refresh.recyclerviewRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.RefreshCallback;
import unnamed.SwipeStateCallback;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshCallback, SwipeStateCallback {
    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onRefresh() {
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
