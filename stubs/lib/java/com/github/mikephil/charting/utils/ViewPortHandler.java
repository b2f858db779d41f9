// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size and the content area inside its offsets. */
public class ViewPortHandler {
    public final RectF content = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        content.set(left, top, width - right, height - bottom);
    }

    public float contentLeft() { return content.left; }
    public float contentTop() { return content.top; }
    /** Right edge of the content. */
    public float i() { return content.right; }
    /** Bottom edge of the content. */
    public float f() { return content.bottom; }
    /** Width of the chart. */
    public float m() { return chartWidth; }
    public float getChartHeight() { return chartHeight; }
}
