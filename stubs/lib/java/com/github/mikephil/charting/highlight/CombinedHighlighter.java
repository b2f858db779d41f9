// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.utils.MPPointD;
import java.util.ArrayList;
import java.util.List;

/** Finds the values of a combined chart under a touch. */
public class CombinedHighlighter {
    protected final CombinedDataProvider chart;

    /**
     * barChart is ignored here, while the library uses it to highlight bars.
     */
    public CombinedHighlighter(CombinedDataProvider chart, CombinedDataProvider barChart) { this.chart = chart; }

    /** Values at a touch point. */
    protected MPPointD j(float x, float y) {
        return chart.f(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    /** The highlights of every data set at an x value. */
    protected List<Highlight> h(float xVal, float x, float y) {
        List<Highlight> result = new ArrayList<>();
        CombinedData data = chart.getData();
        if (data == null) return result;
        int index = 0;
        BarData bars = data.getBarData();
        if (bars != null) for (DataSet<?> s : bars.getDataSets()) add(result, s, xVal, index++);
        LineData lines = data.getLineData();
        if (lines != null) for (DataSet<?> s : lines.getDataSets()) add(result, s, xVal, index++);
        return result;
    }

    private void add(List<Highlight> out, DataSet<?> set, float xVal, int index) {
        int i = set.indexNearX(xVal);
        if (i < 0) return;
        Entry e = set.n(i);
        MPPointD px = chart.f(set.getAxisDependency()).b(e.getX(), e.getY());
        out.add(new Highlight(e.getX(), e.getY(), (float) px.c, (float) px.d, index));
    }

    public Highlight getHighlight(float x, float y) {
        MPPointD v = j(x, y);
        List<Highlight> list = h((float) v.c, x, y);
        Highlight best = null;
        float dist = Float.MAX_VALUE;
        for (Highlight h : list) {
            // Picks by vertical pixel distance alone, with no distance limit, while the library
            // measures full pixel distance within a maximum highlight distance.
            float d = Math.abs(h.k() - y);
            if (d < dist) { dist = d; best = h; }
        }
        return best;
    }
}
