/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored here, while MPAndroidChart places the axis labels by it.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }
}
