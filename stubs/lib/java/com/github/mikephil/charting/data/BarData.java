// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/** Bar data sets. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) { dataSets.addAll(Arrays.asList(sets)); }

    /** Bar width in x units. */
    public float t() { return barWidth; }
    public void u(float width) { barWidth = width; }
}
