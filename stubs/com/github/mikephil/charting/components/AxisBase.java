/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), with the
 * short member names the app calls: an axis, its label count and its value formatter; the other
 * settings are kept and not drawn.
 */
package com.github.mikephil.charting.components;

import unnamed.aha;

public class AxisBase extends ComponentBase {
    private aha formatter;
    private int labelCount = 6;

    /** The label formatter. */
    public void a(aha formatter) {
        this.formatter = formatter;
    }

    public aha r() {
        return formatter;
    }

    /** How many labels. */
    public void c(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Whether grid lines are drawn. */
    public void a(boolean drawGridLines) {
    }
}
