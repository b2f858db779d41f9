// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** What a line renderer reads from its chart. */
public interface LineDataProvider {
    /** Transformer of an axis. */
    Transformer f(YAxis.AxisDependency axis);
    /** The axis itself. */
    YAxis a(YAxis.AxisDependency axis);
    int getHeight();
    float getXChartMin();
    float getXChartMax();
}
