/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart): a line's
 * points and its look (colours, widths, circles, mode), kept and not drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color;

    public LineDataSet(List<Entry> entries, String label) {
        // The list is copied here, so later changes to the caller's list don't show, while
        // MPAndroidChart keeps the caller's list.
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The body is empty here, as are the width, radius, text-size and fill setters below, while
     * MPAndroidChart draws with them.
     */
    public void setCircleColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    /** Whether the circles are hollow. */
    public void setDrawCircleHole(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    /** Whether the area under the line is filled. */
    public void setDrawFilled(boolean filled) {
    }

    public void setHighlightLineWidth(float width) {
    }

    /** The size of the line's form in the legend. */
    public void setFormSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
