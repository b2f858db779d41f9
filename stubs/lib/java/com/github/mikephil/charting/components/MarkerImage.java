// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/** A drawable drawn at the highlighted point. */
public class MarkerImage {
    private final Drawable drawable;
    private float offsetX;
    private float offsetY;

    public MarkerImage(Context context, int drawableResourceId) {
        drawable = ContextCompat.getDrawable(context, drawableResourceId);
    }

    /** Sets the offset of the drawable from the point. */
    public void f(float x, float y) { offsetX = x; offsetY = y; }

    public void draw(Canvas canvas, float x, float y) {
        if (drawable == null) return;
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        int left = (int) (x + offsetX);
        int top = (int) (y + offsetY);
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
    }
}
