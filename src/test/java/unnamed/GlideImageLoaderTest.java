/*
 * Checks that GlideImageLoader shows an image served from the test backend. A second load of the
 * same URL, now a memory-cache hit, must set a plain GlideBitmapDrawable at once instead of
 * crossfading again.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GlideImageLoaderTest extends ScreenTest {
    private static ImageView load(Context app, String url) {
        ImageView view = new ImageView(app);
        // Fixed 100x100 layout parameters give Glide a target size, so the load starts without
        // waiting for a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        GlideImageLoader.getInstance().load(app, url, view);
        return view;
    }

    @Test
    public void anImageFromTheMemoryCacheStaysShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = HttpClient.baseUrl + "/upload/advert/startup.png";
        ImageView first = load(app, url);
        // a first load fades in from the placeholder
        Backend.await(() -> first.getDrawable() instanceof TransitionDrawable);
        // No wait here: a memory-cache hit is set on the view inside the load call itself.
        assertTrue(load(app, url).getDrawable() instanceof GlideBitmapDrawable);
    }
}
