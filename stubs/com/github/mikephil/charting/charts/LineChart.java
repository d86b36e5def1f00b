/*
 * Plain stand-in for MPAndroidChart 3.1's LineChart (com.github.mikephil.charting), a chart
 * renderer that no registry serves: it draws nothing, but holds the data, axes, legend and marker
 * that the app sets.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    /**
     * The no-data text starts empty in this stub, while MPAndroidChart shows "No chart data
     * available." by default.
     */
    private String noDataText = "";
    private LineData data;
    private MarkerView marker;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Clears the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * This setter and the drag, scale and pinch setters below have empty bodies here, while
     * MPAndroidChart applies them to touch gestures.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Animates the x axis in, over the milliseconds. */
    public void animateX(int durationMillis) {
    }

    /** Animates the y axis in, over the milliseconds. */
    public void animateY(int durationMillis) {
    }

    /** Zooms by the factors around the point. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
    }
}
