/*
 * Pull-to-refresh header that shows a pull prompt, the time since the last successful refresh, a
 * spinner while refreshing, and a success or failure result. The time is read once per pull from
 * DeviceDateStore under refreshKey and written back under the same key in onComplete, so headers
 * with different keys track separate times. refreshFailed and timeUpdated carry state between
 * callbacks until onReset clears both, ready for the next pull.
 */
package com.bridenix.androidlibrary.ui.refresh.refreshHelper.refreshHeaderAndFooterView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.androidlibrary.ui.refresh.recyclerviewRefresh.SwipeRefreshHeaderLayout;

import java.util.Date;

import com.bridenix.androidlibrary.R;
import unnamed.DensityUtils;
import unnamed.DeviceDateStore;

public class WZPRefreshHeaderView extends SwipeRefreshHeaderLayout {
    private TextView stateText;
    private TextView refreshTimeText;
    private ImageView refreshingIcon;
    private ImageView pullIcon;
    private ImageView stateIcon;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private ObjectAnimator rotation;
    /**
     * Key for the stored last-refresh date. Set it before the first pull, because
     * updateRefreshTime reads with whatever value it holds at that moment.
     */
    private String refreshKey;
    private int threshold = 40;
    private boolean pulledBeyondThreshold = false;
    private DeviceDateStore refreshTimeHelper = DeviceDateStore.getInstance();
    private boolean refreshFailed = false;
    private boolean timeUpdated = false;
    private Context context;

    public WZPRefreshHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public WZPRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WZPRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setRefreshKey(String key) {
        this.refreshKey = key;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up by id in the inflated layout, so the header has to be built from XML
        // that contains them.
        super.onFinishInflate();
        stateText = ((TextView) findViewById(R.id.state_tv));
        refreshTimeText = ((TextView) findViewById(R.id.tx_refreshtime));
        refreshingIcon = ((ImageView) findViewById(R.id.refreshing_icon));
        pullIcon = ((ImageView) findViewById(R.id.pull_icon));
        stateIcon = ((ImageView) findViewById(R.id.state_iv));
        if (rotateUpAnim == null) {
            rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        }
        if (rotateDownAnim == null) {
            rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
            refreshFailed = false;
        }
    }

    @Override
    public void onRefresh() {
        pullIcon.clearAnimation();
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(VISIBLE);
        stateIcon.setVisibility(GONE);
        startRotation(refreshingIcon);

        stateText.setText("正在刷新");
    }

    @Override
    public void onMove(int total, boolean pullToRefresh, boolean isUnderTouch) {

        // Called on every move event, but timeUpdated limits the work to the first move after each
        // reset.
        updateRefreshTime();

        if (!pullToRefresh) {
            pullIcon.setVisibility(VISIBLE);
            refreshingIcon.setVisibility(GONE);

            // Example with threshold 40: total 50 shows the release prompt and flips the arrow up
            // once. Total 30 flips it back and shows the pull prompt. Total exactly 40 matches
            // neither branch, so the text and arrow keep their last state.
            if (total > threshold) {
                stateText.setText("释放立即刷新");
                if (!pulledBeyondThreshold) {
                    pullIcon.clearAnimation();
                    pullIcon.startAnimation(rotateUpAnim);
                    pulledBeyondThreshold = true;
                }
            } else if (total < threshold) {
                if (pulledBeyondThreshold) {
                    pullIcon.clearAnimation();
                    pullIcon.startAnimation(rotateDownAnim);
                    pulledBeyondThreshold = false;
                }
                stateText.setText("下拉刷新");
            }
        }
    }

    @Override
    public void onComplete() {

        // A preceding onRefreshFailed turns this into a no-op, so neither the success display nor
        // a newly saved date replaces the failure.
        if (!refreshFailed) {
            pulledBeyondThreshold = false;
            stateIcon.setVisibility(VISIBLE);
            stateText.setText("刷新成功");
            stateIcon.setImageResource(R.drawable.load_succeed);
            pullIcon.clearAnimation();
            pullIcon.setVisibility(GONE);
            refreshingIcon.setVisibility(GONE);
            if (rotation != null) rotation.cancel();
            refreshFailed = false;
            // Because the date is saved only on success, the time shown on the next pull counts
            // from the last refresh that worked.
            refreshTimeHelper.saveDate(new Date(), context, refreshKey);
        }
    }

    @Override
    public void onReset() {
        // Hides the arrow as well; the next onMove with pullToRefresh false makes it visible
        // again.
        pulledBeyondThreshold = false;
        pullIcon.clearAnimation();
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(GONE);
        if (rotation != null) rotation.cancel();
        refreshFailed = false;
        stateIcon.setVisibility(GONE);
        // Cleared so the next pull recomputes the time text, now based on the date saved by the
        // last success.
        timeUpdated = false;
    }

    /**
     * One full turn every 2000 ms at constant speed, repeating without end; a new animator is made
     * on each call and kept until the spinner hides.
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

    private void updateRefreshTime() {
        if (!timeUpdated) {
            timeUpdated = true;
            String time = DensityUtils.formatTimeSpan(new Date(), (refreshTimeHelper.getDate(context, refreshKey)));
            // A span equal to the within-one-minute text shows the just-refreshed label instead.
            // Any other span text is shown with the updated suffix appended.
            if (time.equals("1分钟内")) {
                refreshTimeText.setText("刚刚刷新");
            } else {
                refreshTimeText.setText(time + "更新");
            }
        }
    }

    public void onRefreshFailed() {
        stateText.setText("刷新失败");
        stateIcon.setVisibility(VISIBLE);
        pullIcon.setVisibility(GONE);
        refreshingIcon.setVisibility(GONE);
        if (rotation != null) rotation.cancel();
        stateIcon.setImageResource(R.drawable.load_failed);
        refreshFailed = true;
    }
}
