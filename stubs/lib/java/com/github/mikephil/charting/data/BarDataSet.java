// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars. */
public class BarDataSet extends DataSet<BarEntry> {
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void A0(int alpha) { highLightAlpha = alpha; }
    public int getHighLightAlpha() { return highLightAlpha; }
}
