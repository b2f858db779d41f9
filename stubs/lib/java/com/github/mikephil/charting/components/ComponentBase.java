// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Base of axes, legend and description: enabled flag, text style, offsets. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected Typeface typeface;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;
    protected float xOffset = 5f;
    protected float yOffset = 5f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void g(boolean enabled) { this.enabled = enabled; }
    public boolean f() { return enabled; }

    public Typeface getTypeface() { return typeface; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void j(Typeface typeface) { this.typeface = typeface; }

    public float getTextSize() { return textSize; }
    public void i(float size) { this.textSize = size; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { this.textColor = color; }
    public void h(int color) { this.textColor = color; }

    public float d() { return xOffset; }
    public float e() { return yOffset; }
    public void k(float yOffset) { this.yOffset = yOffset; }
}
