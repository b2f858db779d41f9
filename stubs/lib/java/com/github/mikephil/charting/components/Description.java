// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

/** Description text of a chart. */
public class Description extends ComponentBase {
    public String text = "";
}
