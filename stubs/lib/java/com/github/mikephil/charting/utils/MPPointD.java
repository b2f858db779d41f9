// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.utils;

/** A point in double precision. */
public class MPPointD {
    /** x */
    public double c;
    /** y */
    public double d;

    public MPPointD(double x, double y) { c = x; d = y; }

    /** Gives the point back to the pool; nothing is pooled here. */
    public static void c(MPPointD point) {}
}
