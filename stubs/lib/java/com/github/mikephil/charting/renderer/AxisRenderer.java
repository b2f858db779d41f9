// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

/** Holds the paint of an axis' labels. */
public class AxisRenderer {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The label paint. */
    public Paint c() { return labelPaint; }
}
