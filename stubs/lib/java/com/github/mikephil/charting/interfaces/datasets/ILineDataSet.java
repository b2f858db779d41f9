// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

/** A line data set. */
public interface ILineDataSet {
    int getEntryCount();
    Entry n(int index);
    YAxis.AxisDependency z();
    /** Whether the area below the line is filled. */
    boolean R();
    IFillFormatter G();
    int getColor();
    float getLineWidth();
    boolean isVisible();
}
