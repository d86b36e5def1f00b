/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    /**
     * Ignored here, while MPAndroidChart colours the axis labels with it.
     */
    public void setTextColor(int color) {
    }

    /** The space above the top value, in percent. */
    public void setSpaceTop(float percent) {
    }
}
