// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a chart's data. */
public abstract class DataRenderer {
    /** The animator. */
    protected ChartAnimator b;
    /** The render paint. */
    protected Paint c;
    protected ViewPortHandler viewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.b = animator;
        this.viewPortHandler = viewPortHandler;
        this.c = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.c.setStyle(Paint.Style.FILL);
    }

    public abstract void drawData(Canvas canvas);
}
