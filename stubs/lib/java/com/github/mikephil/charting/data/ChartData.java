// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one kind. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<>();
    protected boolean drawValues = true;

    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }

    /** Smallest y value. */
    public float p() {
        float min = Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) min = Math.min(min, s.getYMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /** Largest y value. */
    public float n() {
        float max = -Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) max = Math.max(max, s.getYMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) min = Math.min(min, s.getXMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) max = Math.max(max, s.getXMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public void s(boolean draw) { drawValues = draw; }
}
