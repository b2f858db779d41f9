// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Text measuring and drawing helpers. */
public final class Utils {
    private Utils() {}

    /** Draws text with its top-left corner (moved by the anchor) at x, y. */
    public static void h(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float drawX = x - paint.measureText(text) * anchor.x;
        float drawY = y - fm.ascent - (fm.descent - fm.ascent) * anchor.y;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, drawX, drawY, paint);
            c.restore();
        } else {
            c.drawText(text, drawX, drawY, paint);
        }
    }

    /** Text width. */
    public static float a(Paint paint, String text) { return paint.measureText(text == null ? "" : text); }

    /** Text height. */
    public static int d(Paint paint, String text) {
        Rect r = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), r);
        return r.height();
    }

    /** Density-independent pixels to pixels. */
    public static float e(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }

    /** A measured size as a float. */
    public static float f(float size) { return size; }
}
