/*
 * Tests the time selector screen, which reads its starting period from the
 * "selectedFiltrationPeriod" extra and returns the chosen period in the same extra. A period takes
 * one of three shapes: a single day, a year and month, or a start day and an end day joined by a
 * newline. The tests check that each shape is shown correctly and comes back in the result. Days
 * are written with an unpadded day of month, as the "yyyy-MM-d" pattern produces.
 */
package com.prilanor.smartbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.main.activity.ZSLTimeSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectorTest {
    /**
     * Builds the activity with the given period string as its starting extra.
     */
    private static ZSLTimeSelectorActivity open(String period) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLTimeSelectorActivity.class)
                .putExtra("selectedFiltrationPeriod", period);
        return Robolectric.buildActivity(ZSLTimeSelectorActivity.class, intent).setup().get();
    }

    /**
     * Taps the top-right confirm, requires the activity to finish with RESULT_OK, and returns the
     * period string from the result intent.
     */
    private static String done(ZSLTimeSelectorActivity activity) {
        Ui.tap(activity, R.id.layout_top_right_tv);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("selectedFiltrationPeriod");
    }

    @Test
    public void aRangeComesBackAsStartAndEndOnTwoLines() {
        ZSLTimeSelectorActivity activity = open("2026-11-3\n2026-11-20");
        assertEquals("2026-11-3", Ui.text(activity, R.id.tv_selected_start_date));
        // Choosing the end date shows the end picker and hides the start picker, so only one is
        // visible at a time.
        Ui.tap(activity, R.id.tv_selected_end_date);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dp_by_select_end_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dp_by_select_start_date).getVisibility());
        assertEquals("2026-11-3\n2026-11-20", done(activity));
    }

    @Test
    public void aMonthComesBackAsYearAndMonth() {
        ZSLTimeSelectorActivity activity = open("2026-10");
        // A year-and-month string opens the screen on the month tab.
        assertEquals(R.id.rb_time_selector_month, ((RadioGroup) activity.findViewById(R.id.rg_time_selector)).getCheckedRadioButtonId());
        assertEquals("2026-10", done(activity));
    }

    @Test
    public void clearedFieldsAreRefusedAndOneDayComesBackAlone() {
        ZSLTimeSelectorActivity activity = open("2026-11-3");
        // With the day or month field cleared, confirming is refused with a toast that names the
        // missing field.
        Ui.tap(activity, R.id.iv_delete_day);
        Ui.tap(activity, R.id.layout_top_right_tv);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rb_time_selector_month).performClick();
        Ui.tap(activity, R.id.iv_delete_month);
        Ui.tap(activity, R.id.layout_top_right_tv);
        assertEquals("请选择月份", ShadowToast.getTextOfLatestToast());

        // A fresh activity is used because the first one had its fields cleared. A single day
        // fills both the start and end fields, and the start picker is set to that day.
        activity = open("2026-11-3");
        assertEquals("2026-11-3", Ui.text(activity, R.id.tv_selected_end_date));
        assertEquals(3, ((DatePicker) activity.findViewById(R.id.dp_by_select_start_date)).getDayOfMonth());
        assertEquals("2026-11-3", done(activity));
    }

    @Test
    public void withoutAPeriodTodayIsShownAndThePickersChoose() {
        // With no extra, today is shown as the end date.
        ZSLTimeSelectorActivity activity = Robolectric.buildActivity(ZSLTimeSelectorActivity.class).setup().get();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-d"));
        assertEquals(today, Ui.text(activity, R.id.tv_selected_end_date));
        ((DatePicker) activity.findViewById(R.id.dp_by_select_start_date)).updateDate(2026, 10, 3);
        assertEquals("2026-11-3\n" + today, done(activity));
    }
}
