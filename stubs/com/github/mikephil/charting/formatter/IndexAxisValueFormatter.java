/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart): labels an
 * axis with the texts at each index.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    @Override
    public String getFormattedValue(float value) {
        // Here 1.6 picks the label at 2, where MPAndroidChart gives an empty text.
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
