/*
 * Activity that shows one web page in a SmartWebView under a top bar titled with the article
 * title. The title and URL are read from the intent extras in onPreCreate, the web view and its
 * progress bar are set up in findViews, and initData fills the bar and loads the page.
 */
package com.prilanor.smartbox.common;

import android.os.Bundle;
import android.text.TextUtils;

import cn.bluemobi.dylan.smartwebview.SmartWebView;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;

import unnamed.DensityUtils;

/**
 * 描述：网页详情activity
 */

public class ZSLWebViewActivity extends ZSLAppBaseActivity {

    /*-- 文章标题 --*/
    private String articleTitle;
    /*-- 地址 --*/
    private String url;
    /*-- SmartWebView --*/
    private SmartWebView webView;

    @Override
    public void onPreCreate() {
        // super runs first so the base fields such as activity are set before the extras are read.
        super.onPreCreate();
        /*-- 拿数据 --*/
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys leave the fields null.
            articleTitle = extras.getString("articleTitle");
            url = extras.getString("url");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        // progressBarHeight is set through the class, so the 1dp height applies to every
        // SmartWebView, not just this one.
        webView = (SmartWebView) findViewById(R.id.smartWebView);

        /*-- 进度宽度 --*/
        SmartWebView.progressBarHeight =
                DensityUtils.dp2px(activity, 1.0F);

        /*-- 进度条样式设置 --*/
        webView.getProgressBar().setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_bar_states));
    }

    @Override
    public void initData() {
        // The one-int overload sets only the left icon, and LEFT_IMAGE shows only that icon beside
        // the title.
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, articleTitle, R.drawable.back_image);

        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("http")) {
            webView.loadUrl(url);
        }
    }
}
