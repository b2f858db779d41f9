// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line drawn across the chart at one axis value. */
public class LimitLine {
    private final float limit;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { this.lineColor = color; }
    public void t(int color) { this.lineColor = color; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void u(float width) { this.lineWidth = width; }
    /** Line width. */
    public float r() { return lineWidth; }
}
