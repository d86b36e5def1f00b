/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), under the
 * short name the app calls it by: the lines a chart shows.
 */
package unnamed;

import com.github.mikephil.charting.data.LineDataSet;

import java.util.Arrays;
import java.util.List;

public class agg {
    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;

    public agg(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }
}
