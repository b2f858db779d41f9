// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours. */
public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;
    protected int color = Color.rgb(140, 234, 255);
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected boolean drawValues = true;
    protected boolean visible = true;
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public String getLabel() { return label; }
    public List<T> getEntries() { return entries; }
    public int getEntryCount() { return entries.size(); }
    /** Entry at an index. */
    public T n(int index) { return entries.get(index); }

    public int getColor() { return color; }
    public void o0(int color) { this.color = color; }
    public int getHighLightColor() { return highLightColor; }
    public void w0(int color) { this.highLightColor = color; }
    public void A(boolean draw) { drawValues = draw; }
    public boolean isVisible() { return visible; }
    public void p0(boolean visible) { this.visible = visible; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency z() { return axisDependency; }

    /**
     * These min and max getters rescan the entries on each call and give 0 for an empty set, while
     * the library caches them and starts at plus or minus Float.MAX_VALUE.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) min = Math.min(min, e.getY());
        return entries.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) max = Math.max(max, e.getY());
        return entries.isEmpty() ? 0f : max;
    }

    /**
     * Takes x from the first and last entries, so it is correct only for entries sorted by x; the
     * library scans all entries.
     */
    public float getXMin() { return entries.isEmpty() ? 0f : entries.get(0).getX(); }
    public float getXMax() { return entries.isEmpty() ? 0f : entries.get(entries.size() - 1).getX(); }

    /** Index of the entry nearest to an x value, or -1. */
    public int indexNearX(float x) {
        int best = -1;
        float dist = Float.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            float d = Math.abs(entries.get(i).getX() - x);
            if (d < dist) { dist = d; best = i; }
        }
        return best;
    }
}
