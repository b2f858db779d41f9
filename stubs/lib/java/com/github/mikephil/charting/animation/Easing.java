// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.animation;

/** Easing functions for chart animations. */
public final class Easing {
    public interface EasingFunction { float getInterpolation(float input); }

    /** Ease in and out. */
    public static final EasingFunction m = t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;

    private Easing() {}
}
