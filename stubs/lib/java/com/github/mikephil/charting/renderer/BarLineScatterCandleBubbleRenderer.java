// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderer base that knows the visible index range of a data set. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    /** The visible index range. */
    protected XBounds g = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** First index, last index and range of the entries drawn. */
    public static class XBounds {
        public int a;
        public int b;
        public int c;

        /** Takes the whole data set. */
        public void a(LineDataProvider chart, ILineDataSet dataSet) {
            a = 0;
            b = Math.max(0, dataSet.getEntryCount() - 1);
            c = b - a;
        }
    }
}
