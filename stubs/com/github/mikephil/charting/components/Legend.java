/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
