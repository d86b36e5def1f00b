/*
 * Loads a page into a FrameLayout through WebViewHelper and takes the WebView it added as the
 * first child. It then imitates a link tap by calling the view's client with a request. The tapped
 * link must be the URL the WebView loads last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {
    @Test
    public void aTappedLinkIsTheOneLoaded() {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(app);
        WebViewHelper.getInstance().loadUrl(app, container, "http://127.0.0.1/page", null);
        WebView web = (WebView) container.getChildAt(0);
        // the page asks only for the link's address
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("http://127.0.0.1/link"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap);
        assertEquals("http://127.0.0.1/link", shadowOf(web).getLastLoadedUrl());
    }
}
