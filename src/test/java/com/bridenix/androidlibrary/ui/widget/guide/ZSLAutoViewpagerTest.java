/*
 * Checks that the auto-scrolling pager builds an adapter with no pages when its data provider
 * reports a count of zero.
 */
package com.bridenix.androidlibrary.ui.widget.guide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZSLAutoViewpagerTest {
    @Test
    public void anEmptyLoopHasNoPages() {
        ZSLAutoViewpager pager = new ZSLAutoViewpager(RuntimeEnvironment.getApplication());
        final List<Integer> images = new ArrayList<>();
        // The images list is empty, so getCount returns 0 and getImageResource is never called.
        pager.setLoopData(false, true, new ZSLAutoViewpager.PageDataProvider() {
            public String getImageUrl(int position) { return null; }
            public int getImageResource(int position) { return images.get(position); }
            public void onItemClick(int position) { }
            public void onOverFling() { }
            public int getCount() { return images.size(); }
        });
        // With no data the adapter count is 0, so no looping pages are made up.
        assertEquals(0, pager.getAdapter().getCount());
    }
}
