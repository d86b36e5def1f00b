/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /** Where the labels sit. */
    public void a(XAxisPosition position) {
    }

    /** Whether labels skip none. */
    public void d(boolean granularityEnabled) {
    }

    /** The least step between labels. */
    public void c(float granularity) {
    }
}
