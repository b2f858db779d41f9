// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns values into label text; override the form the chart needs. */
public abstract class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) { return a(value, axis); }

    /** Axis label. */
    public String a(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getFormattedValue(float value) { return d(value); }

    /** Plain value text. */
    public String d(float value) { return String.format("%.1f", value); }
}
