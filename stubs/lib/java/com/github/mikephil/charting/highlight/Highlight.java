// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.highlight;

/** A selected value and where it is drawn. */
public class Highlight {
    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;
    private final int dataSetIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this.x = x; this.y = y; this.xPx = xPx; this.yPx = yPx; this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    /** Pixel x. */
    public float i() { return xPx; }
    /** Pixel y. */
    public float k() { return yPx; }
    public int getDataSetIndex() { return dataSetIndex; }
}
