// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

/** Runs one renderer per kind of data. */
public class CombinedChartRenderer extends DataRenderer {
    private List<DataRenderer> subRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        subRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
    }

    public List<DataRenderer> getSubRenderers() { return subRenderers; }
    public void setSubRenderers(List<DataRenderer> renderers) { subRenderers = renderers; }

    @Override
    public void drawData(Canvas canvas) {
        for (DataRenderer r : subRenderers) r.drawData(canvas);
    }
}
