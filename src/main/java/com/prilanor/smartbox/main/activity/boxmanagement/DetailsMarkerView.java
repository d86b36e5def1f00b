/*
 * Chart marker for the highlighted entry. It shows the entry's Y value as a temperature in degrees
 * Celsius and its X value run through the chart's own X-axis formatter, and it is drawn centred
 * above the touched point.
 */
package com.prilanor.smartbox.main.activity.boxmanagement;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.prilanor.smartbox.R;

/**
 * Chart marker showing the time and temperature of the selected entry.
 */
public class DetailsMarkerView extends MarkerView {

    private TextView timeText        = null;
    private TextView temperatureText = null;

    public DetailsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        timeText = (TextView) findViewById(R.id.tv_chart_time);
        temperatureText = (TextView) findViewById(R.id.tv_chart_temperature);
    }

    @Override public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        try {
            temperatureText.setText("温度：" + e.getY() + "℃");
            // Reusing the X-axis formatter makes the time read the same as the axis labels, and
            // exceptions on this path are printed instead of thrown.
            String time = getChartView().getXAxis().getValueFormatter().getFormattedValue(e.getX());
            timeText.setText(time);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    @Override public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the point. For example, a 120 by 60 marker gets (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
