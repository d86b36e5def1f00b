/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), under the
 * short name the app calls it by: labels an axis with the texts at each index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class agw extends aha {
    private final List<String> labels;

    public agw(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    @Override
    public String a(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
