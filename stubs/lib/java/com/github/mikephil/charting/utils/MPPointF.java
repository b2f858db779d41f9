// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.utils;

/** A point in float precision. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    /** A point at x, y. */
    public static MPPointF c(float x, float y) { return new MPPointF(x, y); }
}
