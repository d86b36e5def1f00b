/*
 * Load-more footer that moves through pull, release, loading and result states as its callbacks
 * are called. onMove switches the prompt and flips the arrow when the upward pull crosses the
 * threshold. onRelease replaces the arrow with the spinner, onLoadMore starts it turning, and
 * onComplete or onLoadFailed shows the result icon. The loadFailed flag links the last two: after
 * a failure, onComplete leaves the failure display alone until onReset clears the flag and brings
 * the arrow back.
 */
package com.bridenix.androidlibrary.ui.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.androidlibrary.ui.refresh.recyclerviewRefresh.SwipeLoadMoreFooterLayout;

import com.bridenix.androidlibrary.R;

public class WZPLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView stateText;
    private ImageView pullUpIcon;
    private ImageView loadingIcon;
    private ImageView loadStateIcon;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private ObjectAnimator rotation;

    /**
     * Pull distance at which the prompt switches to release-to-load. onMove negates total before
     * comparing, so an upward pull has to arrive as a negative number to reach it.
     */
    private int threshold = 40;

    /**
     * Records which way the arrow points, so each crossing of the threshold starts one flip
     * animation rather than one per move event.
     */
    private boolean pulledBeyondThreshold = false;

    private boolean loadFailed = false;
    private Context context;

    public WZPLoadMoreFooterView(Context context) {
        this(context, null);
        this.context = context;
    }

    public WZPLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public WZPLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stateText = (TextView) findViewById(R.id.loadstate_tv);
        pullUpIcon = (ImageView) findViewById(R.id.pullup_icon);
        loadingIcon = ((ImageView) findViewById(R.id.loading_icon));
        loadStateIcon = (ImageView) findViewById(R.id.loadstate_iv);
        if (rotateUpAnim == null) {
            rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        }
        if (rotateDownAnim == null) {
            rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
            loadFailed = false;
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int total, boolean pullToRefresh, boolean isUnderTouch) {

        if (!pullToRefresh) {
            // Example: total -50 negates to 50, which is at least 40, so the release prompt shows.
            // Total -30 negates to 30, so the pull prompt comes back, and the arrow flips down
            // only if it was up.
            if (-total >= threshold) {
                stateText.setText("释放立即加载");
                if (!pulledBeyondThreshold) {
                    pullUpIcon.clearAnimation();
                    pullUpIcon.startAnimation(rotateUpAnim);
                    pulledBeyondThreshold = true;
                }
            } else {
                stateText.setText("上拉加载更多");
                if (pulledBeyondThreshold) {
                    pullUpIcon.clearAnimation();
                    pullUpIcon.startAnimation(rotateDownAnim);
                    pulledBeyondThreshold = false;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        stateText.setText("正在加载");
        startRotation(loadingIcon);
    }

    @Override
    public void onRelease() {
        pullUpIcon.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        Log.i("你好", "周宁李明******" + loadFailed);
        // Skipped after onLoadFailed, so a complete call that follows a failure does not overwrite
        // the failure text and icon.
        if (!loadFailed) {
            pulledBeyondThreshold = false;
            loadStateIcon.setVisibility(VISIBLE);
            loadStateIcon.setImageResource(R.drawable.load_succeed);
            loadingIcon.setVisibility(GONE);
            if (rotation != null) rotation.cancel();
            pullUpIcon.clearAnimation();
            stateText.setText("加载成功");
            loadFailed = false;
        }
    }

    @Override
    public void onReset() {
        loadStateIcon.setVisibility(GONE);
        pullUpIcon.setVisibility(VISIBLE);
        loadingIcon.setVisibility(GONE);
        if (rotation != null) rotation.cancel();
        pullUpIcon.clearAnimation();
        pulledBeyondThreshold = false;
        loadFailed = false;
    }

    /**
     * One full turn every 2000 ms at constant speed, repeating without end. A new animator is
     * made on each call and kept until the spinner hides.
     */
    private void startRotation(ImageView icon) {
        final ObjectAnimator animation = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        rotation = animation;
        animation.start();
    }

    /**
     * Can be called while loading: it hides both the arrow and the spinner and cancels the
     * rotation, so the failure icon is the only icon shown.
     */
    public void onLoadFailed() {
        Log.i("你好", "周宁失败....." + loadFailed);
        stateText.setText("加载失败");
        loadStateIcon.setVisibility(VISIBLE);
        pullUpIcon.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        if (rotation != null) rotation.cancel();
        loadStateIcon.setImageResource(R.drawable.load_failed);
        loadFailed = true;
    }
}
