// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

/** Line data sets. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(List<ILineDataSet> sets) {
        for (ILineDataSet s : sets) dataSets.add((LineDataSet) s);
    }
}
