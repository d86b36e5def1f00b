/*
 * Stand-in for SmartWebView (cn.bluemobi.dylan.smartwebview), which no registry serves: a WebView
 * with a thin progress bar above it that follows the page's loading. The static field
 * progressBarHeight is the bar's height in pixels; loadUrl(String) loads a page.
 */
package cn.bluemobi.dylan.smartwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class SmartWebView extends LinearLayout {
    public static int progressBarHeight = 4;

    private final ProgressBar progressBar;
    private final WebView webView;

    public SmartWebView(Context context) {
        this(context, null);
    }

    public SmartWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, progressBarHeight));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ProgressBar getProgressBar() {
        progressBar.getLayoutParams().height = progressBarHeight;
        return progressBar;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        progressBar.getLayoutParams().height = progressBarHeight;
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
