/*
 * Tests three screens: the about page with its contact rows, the web article page, and the
 * big-image viewer, which numbers its pages in the title. Each test builds its activity and checks
 * the texts it shows and the intents its taps start. The article test also fetches the article URL
 * directly to confirm the page's content.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.bridenix.androidlibrary.ui.activity.TaskBigImgActivity;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.mine.activity.ZSLAboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class AboutAndPagesTest extends ScreenTest {
    @Test
    public void aboutShowsTheCompanyContactsOpensAboutUsAndDials() throws Exception {
        ZSLAboutActivity activity = Robolectric.buildActivity(ZSLAboutActivity.class).setup().get();
        assertEquals("及人智能箱", Ui.text(activity, R.id.tv_app_name));
        assertEquals("V1.0", Ui.text(activity, R.id.tv_version_name));
        // The phone number arrives asynchronously, so the test waits for it before checking the
        // email beside it.
        Backend.await(() -> Ui.text(activity, R.id.tv_company_phone).equals("4008001234"));
        assertEquals("service@smartbox.example", Ui.text(activity, R.id.tv_company_email));

        // The call row starts an intent carrying a tel: URI for the shown number.
        Ui.tap(activity, R.id.ll_call_phone);
        assertEquals("tel:4008001234", Ui.nextStarted().getDataString());
        // The about row opens the web page screen with the about-us article URL built from the
        // backend base URL.
        Ui.tap(activity, R.id.ll_about);
        Intent page = Ui.nextStarted();
        assertEquals(ZSLWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/api/article/ARTICLE_ABOUT_US", page.getStringExtra("url"));
    }

    @Test
    public void webPageShowsTheTitleAndLoadsTheArticle() throws Exception {
        String url = backend.baseUrl() + "/api/article/ARTICLE_INSTRUCTIONS";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLWebViewActivity.class)
                .putExtra("articleTitle", "使用帮助").putExtra("url", url);
        ZSLWebViewActivity activity = Robolectric.buildActivity(ZSLWebViewActivity.class, intent).setup().get();
        assertEquals("使用帮助", Ui.text(activity, R.id.layout_top_title));
        // The WebView is the second child of the smartWebView container, so it is fetched by index
        // 1.
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.smartWebView)).getChildAt(1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reading the same URL over HTTP confirms that the article served there contains the title
        // shown in the header.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("使用帮助"));
    }

    @Test
    public void bigImagesPageWithTheirNumberInTheTitle() {
        // The position is zero-based, so position 1 of three paths is titled "2/3", and moving to
        // item 2 gives "3/3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskBigImgActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))
                .putExtra("position", 1);
        TaskBigImgActivity activity = Robolectric.buildActivity(TaskBigImgActivity.class, intent).setup().get();
        assertEquals("2/3", Ui.text(activity, R.id.header_title));
        ((ViewPager) activity.findViewById(R.id.big_img_vp)).setCurrentItem(2);
        assertEquals("3/3", Ui.text(activity, R.id.header_title));
        // The back arrow in the header finishes the viewer.
        Ui.tap(activity, R.id.header_left_img);
        assertTrue(activity.isFinishing());
    }
}
