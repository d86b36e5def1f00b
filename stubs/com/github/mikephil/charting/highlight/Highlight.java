/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart): the point a
 * touch picked.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
