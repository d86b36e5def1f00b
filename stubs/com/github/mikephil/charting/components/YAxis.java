/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Dashed grid lines: dash, gap, phase. */
    public void a(float lineLength, float spaceLength, float phase) {
    }

    /** The least step between labels. */
    public void b(float granularity) {
    }

    /** The label colour. */
    public void b(int color) {
    }

    /** The space above the top value, in percent. */
    public void o(float percent) {
    }
}
