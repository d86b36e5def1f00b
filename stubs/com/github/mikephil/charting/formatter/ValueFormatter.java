/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart): the value
 * formatter of an axis; getFormattedValue(value) is the label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here, while MPAndroidChart's version returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
