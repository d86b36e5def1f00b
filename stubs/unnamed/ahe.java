/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), under the
 * short name the app calls it by: the point a touch picked.
 */
package unnamed;

public class ahe {
}
