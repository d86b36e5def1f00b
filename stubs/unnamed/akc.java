/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), under the
 * short name the app calls it by: an offset in pixels.
 */
package unnamed;

public class akc {
    public final float x;
    public final float y;

    public akc(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
