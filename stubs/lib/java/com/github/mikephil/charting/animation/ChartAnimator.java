// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.animation;

/** Holds the animation phases; charts here are drawn fully at once. */
public class ChartAnimator {
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    /** Phase of the y animation. */
    public float c() { return phaseY; }

    public float getPhaseX() { return phaseX; }
}
