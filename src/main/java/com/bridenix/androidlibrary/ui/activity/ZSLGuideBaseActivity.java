/*
 * Shows a full-screen, portrait-locked series of guide images in a ZSLAutoViewpager, then moves on
 * to the activity the subclass names. The subclass calls setGuideImages once the views are bound,
 * for example from onViewsBound, and that call builds the pager. showEnterButton decides how the
 * guide ends: flinging past the last page when false, or tapping an enter button shown only on the
 * last page when true. Either way the "isFirst" preference is set false, then the next activity
 * starts and this one finishes.
 */
package com.bridenix.androidlibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bridenix.androidlibrary.ui.widget.guide.ZSLAutoViewpager;

import java.util.ArrayList;
import java.util.List;

import com.bridenix.androidlibrary.R;
import unnamed.SpUtils;

public abstract class ZSLGuideBaseActivity extends Activity {
    private ZSLAutoViewpager viewPager;
    private List<String> guideImages = new ArrayList<>();
    private ImageView enterButton;
    public SpUtils preferenceUtil = SpUtils.getInstance();
    /**
     * Must be set before setGuideImages, since initGuide reads it to decide whether to set up the
     * pager gesture.
     */
    public boolean showEnterButton = false;
    /**
     * The preference name for the "isFirst" flag; null or empty falls back to "SkipGuildActivity".
     */
    public String targetName = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //定制全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    private void initViews() {
        viewPager = (ZSLAutoViewpager) findViewById(R.id.guide_viewpager);
        enterButton = (ImageView) findViewById(R.id.enter);
        // Runs after both views are found, so a subclass can call setGuideImages from here.
        onViewsBound();
    }

    public void setGuideImages(List<String> imageUrls) {
        // A null or empty list is ignored and the pager stays without data.
        if (imageUrls != null && imageUrls.size() > 0) {
            // The caller's list is kept by reference, and the adapter reads guideImages on every
            // call.
            this.guideImages = imageUrls;
            this.initGuide();
        }
    }

    /**
     * 初始化轮播图，并设置相关的监听事件
     */
    protected void initGuide() {
        //初始化轮播图手势
        if (!showEnterButton) {
            // The gesture is set up only when the guide ends by fling; in button mode the enter
            // button ends it instead.
            viewPager.initGesture(this, true);
        }
        //设置显示布局
        viewPager.setData(false, false, new ZSLAutoViewpager.PageDataProvider() {
            @Override
            public int getCount() {
                return guideImages == null ? 0 : guideImages.size();
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public String getImageUrl(int position) {
                return guideImages == null ? null : guideImages.get(position);
            }

            @Override
            public int getImageResource(int position) {
                return 0;
            }

            @Override
            public void onOverFling() {
                //进入下一个页面
                if (!showEnterButton) {
                    //记录用户是否已经使用过该应用
                    if (targetName != null && !targetName.equals("")) {
                        // In fling mode, flinging past the last page marks the guide as seen under
                        // targetName, or under the fallback name.
                        preferenceUtil.putBoolean(targetName, "isFirst", false, ZSLGuideBaseActivity.this);
                    } else {
                        preferenceUtil.putBoolean("SkipGuildActivity", "isFirst", false, ZSLGuideBaseActivity.this);
                    }
                    // Unlike the enter button path, this path passes no extras from getNextBundle.
                    Class<?> targetClass = getNextActivity();
                    Intent intent = new Intent(ZSLGuideBaseActivity.this, targetClass);
                    ZSLGuideBaseActivity.this.startActivity(intent);
                    ZSLGuideBaseActivity.this.finish();
                }
            }
        });
        //添加事件
        viewPager.setPageSelectListener(new ZSLAutoViewpager.PageSelectListener() {
            @Override
            public void onPageChanged(int currentPosition) {
                if (showEnterButton) {
                    // The button appears only on the last page: with four images, position 3 shows
                    // it and any other position hides it. The click listener is set again each
                    // time that page is selected, replacing the previous one.
                    if (currentPosition == guideImages.size() - 1) {
                        enterButton.setVisibility(View.VISIBLE);
                        enterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //标记这个程序已经激活过
                                if (targetName != null && !targetName.equals("")) {
                                    preferenceUtil.putBoolean(targetName, "isFirst", false, ZSLGuideBaseActivity.this);
                                } else {
                                    preferenceUtil.putBoolean("SkipGuildActivity", "isFirst", false, ZSLGuideBaseActivity.this);
                                }
                                //跳转到下一个页面
                                Class<?> targetClass = getNextActivity();
                                Intent intent = new Intent(ZSLGuideBaseActivity.this, targetClass);
                                //传递一些数据
                                Bundle bundle = getNextBundle();
                                // A null bundle starts the next activity with no extras.
                                if (bundle != null)
                                    intent.putExtras(bundle);
                                ZSLGuideBaseActivity.this.startActivity(intent);
                                // Finishing removes the guide from the back stack, so Back from
                                // the next activity does not return to it.
                                ZSLGuideBaseActivity.this.finish();
                            }
                        });
                    } else {
                        enterButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * returns activity after guide
     */
    protected abstract Class<?> getNextActivity();

    /**
     * get the bundle transfer to next Activity
     */
    protected abstract Bundle getNextBundle();

    /**
     * called after the guide views are found
     */
    protected abstract void onViewsBound();
}
