/*
 * Checks that the common adapter's click callback reports a row's current position rather than the
 * position it was bound at.
 */
package com.dalderio.recyclerview.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WZPRecyclerViewCommonAdapterTest {
    @Test
    public void aRowShiftedByARemovalReportsItsPositionNow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an animator the removal takes effect in the next layout pass, so the shifted row
        // sits at position 0 at once.
        list.setItemAnimator(null);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        WZPRecyclerViewCommonAdapter<String> adapter = new WZPRecyclerViewCommonAdapter<String>(activity, items, android.R.layout.simple_list_item_1) {
            protected void convert(WZPRecyclerViewHolder holder, String data, int position) { }
        };
        List<Integer> tapped = new ArrayList<>();
        // Records each reported position in order.
        adapter.setOnItemClickListener(tapped::add);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper performs the first layout, so the three rows exist.
        shadowOf(Looper.getMainLooper()).idle();

        items.remove(0);
        // Row "b" moves from position 1 to 0 without being bound again.
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The callback gets 0, the position at the time of the tap, not the 1 that "b" was bound
        // at.
        assertEquals(Arrays.asList(0), tapped);
    }
}
