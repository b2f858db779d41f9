// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

/** Maps values to pixels for one axis range. */
public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin, xMax, yMin, yMax;

    public Transformer(ViewPortHandler viewPort) { this.viewPort = viewPort; }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin; this.xMax = xMax == xMin ? xMin + 1f : xMax;
        this.yMin = yMin; this.yMax = yMax == yMin ? yMin + 1f : yMax;
    }

    private Matrix matrix() {
        Matrix m = new Matrix();
        float sx = (viewPort.i() - viewPort.contentLeft()) / (xMax - xMin);
        float sy = (viewPort.f() - viewPort.contentTop()) / (yMax - yMin);
        m.setTranslate(-xMin, -yMax);
        m.postScale(sx, -sy);
        m.postTranslate(viewPort.contentLeft(), viewPort.contentTop());
        return m;
    }

    /** Pixel position of a value. */
    public MPPointD b(float x, float y) {
        float[] p = {x, y};
        matrix().mapPoints(p);
        return new MPPointD(p[0], p[1]);
    }

    /** Turns a path in values into pixels. */
    public void f(Path path) { path.transform(matrix()); }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new MPPointD(p[0], p[1]);
    }
}
