/*
 * Shows pages in a WebView created inside a caller-supplied container and reports page finish and
 * load errors through WebViewCallback. After each page finishes, injected JavaScript limits every
 * image to the page width. destroy detaches and tears down the most recently created WebView.
 * scaleImages rewrites width and height values in img style attributes of an HTML string before it
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载网页
 */
public class WebViewHelper {

    /**
     * Created on first call without synchronisation, so getInstance is meant to be used from one
     * thread.
     */
    private static WebViewHelper instance;
    /**
     * Holds only the WebView from the latest loadUrl call; earlier ones are no longer reachable
     * through destroy.
     */
    private WebView webView;

    public static WebViewHelper getInstance() {

        if (instance == null) {
            instance = new WebViewHelper();
        }
        return instance;
    }

    public void loadUrl(Context context, ViewGroup webViewContainer, String url, WebViewCallback callback) {
        webView = new WebView(context);
        webViewContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only the default behaviour runs here; this client does not call
                // callback.onPageStarted.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded into the same WebView, and returning true stops it
                // from being passed to another app.
                webView.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Images are resized before the callback runs, so the caller sees the adjusted
                // page.
                adjustImages(view);
                callback.onPageFinished(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                callback.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * 调整富文本的图片不能超过屏幕宽度
     */
    private void adjustImages(WebView webView) {
        // Sets max-width 100% and height auto on every img element, so wide images shrink to the
        // view width and keep their aspect ratio.
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       " + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()");
    }

    /**
     * 移除并销毁 webView
     */
    public void destroy() {
        if (webView != null) {
            // The view is removed from its parent first, so the container does not keep a
            // destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.onPause();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 如果图片宽度大于屏幕宽度,将高度进行等比例缩放
     */
    public static String scaleImages(String text, Context context, int screenWidth) {
        String imgTag = "<img";
        // Splitting on "<img" leaves each piece after the first starting inside an image tag; the
        // tag text is put back when the pieces are joined.
        String[] pieces = text.split(imgTag);
        StringBuilder sb = new StringBuilder();
        if (pieces.length > 0) {
            for (int i = 0; i < pieces.length; i++) {
                String piece = pieces[i];
                int styleIndex, styleEndIndex;
                styleIndex = piece.indexOf("style=");
                styleEndIndex = piece.indexOf("/>");
                if (styleIndex != -1 && styleEndIndex != -1) {
                    // The style text runs from "style=" to the first "/>" in the piece, so it can
                    // include attributes that come after the style.
                    String style = piece.substring(piece.indexOf("style="), piece.indexOf("/>"));
                    String[] stylesArray = style.split(";");
                    String heightS = "";
                    String widthS = "";
                    for (String s : stylesArray) {
                        if (s.contains("height")) {
                            heightS = s.substring(s.indexOf("height:") + "height:".length());
                            // Keeps only the digits of the value, so "height: 300px" gives "300".
                            heightS = heightS.replaceAll("[^0-9]", ""); // 只保留数字
                        } else if (s.contains("width")) {
                            widthS = s.substring(s.indexOf("width:") + "width:".length());
                            widthS = widthS.replaceAll("[^0-9]", ""); // 只保留数字
                        }
                    }
                    // 样式里没有宽或高时不缩放
                    if (!widthS.isEmpty() && !heightS.isEmpty()) {
                        float width = Float.parseFloat(widthS);
                        float height = Float.parseFloat(heightS);
                        // The image width is compared with the value DensityUtils.dp2px returns
                        // for screenWidth.
                        float newWidth = DensityUtils.dp2px(context, screenWidth);
                        if (width > newWidth) {
                            // The height is scaled by the same ratio. Width 1200 and height 600
                            // against a limit of 1080 give a ratio of about 1.111 and a new height
                            // of 540.0.
                            float newHeight = height / (width / newWidth);
                            // String.replace substitutes every occurrence of the digit string in
                            // the piece, and the new values are float strings such as "540.0".
                            piece = piece.replace(heightS, newHeight + "");
                            piece = piece.replace(widthS, newWidth + "");
                        }
                    }
                }
                // "<img" is added back between pieces but not after the last one.
                if (i == pieces.length - 1) {
                    sb.append(piece);
                } else {
                    sb.append(piece).append(imgTag);
                }
            }
        } else {
            // Text made only of repeated "<img", such as "<img", splits into no pieces because
            // trailing empty strings are dropped, so it is returned unchanged.
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Caller hooks for page events; loadUrl invokes only onPageFinished and onReceivedError.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }
}
