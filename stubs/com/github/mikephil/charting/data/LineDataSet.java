/*
 * Stand-in for MPAndroidChart 3.1 (see com.github.mikephil.charting.charts.LineChart), with the
 * short member names the app calls: a line's points and its look (colours, widths, circles,
 * mode), kept and not drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void a(Mode mode) {
        this.mode = mode;
    }

    /** The line's colour. */
    public void h(int color) {
        this.color = color;
    }

    /** The circles' colour. */
    public void b(int color) {
    }

    /** The line's width. */
    public void j(float width) {
    }

    /** The circles' radius. */
    public void f(float radius) {
    }

    /** Whether the circles are hollow. */
    public void f(boolean hollow) {
    }

    /** The value text size. */
    public void b(float size) {
    }

    /** Whether the area under the line is filled. */
    public void g(boolean filled) {
    }

    /** The highlight line's width. */
    public void d(float width) {
    }

    /** The form size of the legend. */
    public void c(float size) {
    }

    /** Whether the values are drawn. */
    public void j(boolean drawValues) {
    }
}
