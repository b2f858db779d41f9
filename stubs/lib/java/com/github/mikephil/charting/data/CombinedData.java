// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

/** Bars and lines in one chart. */
public class CombinedData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) { barData = data; }
    public void setData(LineData data) { lineData = data; }
    public void B(BarData data) { barData = data; }

    /** The bar data. */
    public BarData u() { return barData; }
    public BarData getBarData() { return barData; }
    public LineData getLineData() { return lineData; }

    /** Smallest y value of all sets. */
    public float p() {
        float a = barData != null && barData.getDataSetCount() > 0 ? barData.p() : Float.MAX_VALUE;
        float b = lineData != null && lineData.getDataSetCount() > 0 ? lineData.p() : Float.MAX_VALUE;
        float m = Math.min(a, b);
        return m == Float.MAX_VALUE ? 0f : m;
    }

    /** Largest y value of all sets. */
    public float n() {
        float a = barData != null && barData.getDataSetCount() > 0 ? barData.n() : -Float.MAX_VALUE;
        float b = lineData != null && lineData.getDataSetCount() > 0 ? lineData.n() : -Float.MAX_VALUE;
        float m = Math.max(a, b);
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getXMin() {
        float a = barData != null ? barData.getXMin() : Float.MAX_VALUE;
        float b = lineData != null && lineData.getDataSetCount() > 0 ? lineData.getXMin() : Float.MAX_VALUE;
        float m = Math.min(a, b);
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float a = barData != null ? barData.getXMax() : -Float.MAX_VALUE;
        float b = lineData != null && lineData.getDataSetCount() > 0 ? lineData.getXMax() : -Float.MAX_VALUE;
        float m = Math.max(a, b);
        return m == -Float.MAX_VALUE ? 0f : m;
    }
}
