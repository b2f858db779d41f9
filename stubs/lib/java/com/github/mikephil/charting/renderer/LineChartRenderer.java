// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws line data sets. */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    /** The chart. */
    protected LineDataProvider i;
    /** The line path. */
    protected Path n = new Path();
    /** The fill path. */
    protected Path o = new Path();
    /** The canvas drawn on. */
    protected Canvas l;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.i = chart;
    }

    @Override
    public void drawData(Canvas canvas) {
        if (!(i instanceof CombinedDataProvider)) return;
        CombinedData data = ((CombinedDataProvider) i).getData();
        if (data == null || data.getLineData() == null) return;
        l = canvas;
        for (LineDataSet set : data.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) r(set);
        }
    }

    /** Draws one data set as a line through its points. */
    protected void r(ILineDataSet dataSet) {
        Transformer trans = i.f(dataSet.z());
        g.a(i, dataSet);
        n.reset();
        for (int k = g.a; k <= g.a + g.c; k++) {
            Entry e = dataSet.n(k);
            float y = e.getY() * b.c();
            if (k == g.a) n.moveTo(e.getX(), y); else n.lineTo(e.getX(), y);
        }
        trans.f(n);
        c.setStyle(Paint.Style.STROKE);
        c.setStrokeWidth(Math.max(1f, dataSet.getLineWidth()));
        c.setColor(dataSet.getColor());
        l.drawPath(n, c);
    }
}
