/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), under the
 * short name the app calls it by: the value formatter of an axis; a(value) is the label.
 */
package unnamed;

public abstract class aha {
    public abstract String a(float value);
}
