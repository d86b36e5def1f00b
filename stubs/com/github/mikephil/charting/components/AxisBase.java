/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart): an axis,
 * its label count and its value formatter; the other settings are kept and not drawn.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private ValueFormatter formatter;
    private int labelCount = 6;

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Gives null until a formatter is set in this stub, while MPAndroidChart supplies a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * The body is empty here, while MPAndroidChart shows or hides the grid lines by it.
     */
    public void setDrawGridLines(boolean enabled) {
    }

    /** The least step between labels. */
    public void setGranularity(float granularity) {
    }
}
