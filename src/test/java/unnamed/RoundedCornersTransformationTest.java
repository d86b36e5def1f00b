/*
 * Builds transformations with radii 6 and 12 and expects different getId() values. Glide includes
 * the id in its cache key, so equal ids would let a cached image with one radius show where the
 * other was asked for.
 */
package unnamed;

import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundedCornersTransformationTest {
    @Test
    public void eachTransformationKeepsItsOwnRadius() {
        Context app = RuntimeEnvironment.getApplication();
        RoundedCornersTransformation small = new RoundedCornersTransformation(app, 6);
        RoundedCornersTransformation large = new RoundedCornersTransformation(app, 12);
        assertNotEquals(small.getId(), large.getId());
    }
}
