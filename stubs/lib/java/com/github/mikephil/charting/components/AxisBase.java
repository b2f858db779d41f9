// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

/** Axis settings: range, labels, grid, limit lines. */
public abstract class AxisBase extends ComponentBase {
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected ValueFormatter valueFormatter;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean limitLinesBehindData;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected float spaceMin;
    protected float spaceMax;
    public boolean customMinimum;
    public boolean customMaximum;
    public float minimum;
    public float maximum;

    public void m(LimitLine line) { limitLines.add(line); }
    public void K() { limitLines.clear(); }
    /** The limit lines of this axis. */
    public List<LimitLine> z() { return limitLines; }

    public void L(int color) { axisLineColor = color; }
    public void l(float width) { axisLineWidth = width; }
    public void O(boolean draw) { drawAxisLine = draw; }
    public void P(boolean draw) { drawGridLines = draw; }
    public void Q(boolean behind) { limitLinesBehindData = behind; }
    public void R(int color) { gridColor = color; }

    public void S(int count) { setLabelCount(count, false); }
    public void T(int count, boolean force) { setLabelCount(count, force); }
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, Math.min(25, count)); forceLabels = force; }
    public int y() { return labelCount; }

    public void N(float min) { minimum = min; customMinimum = true; }
    public void M(float max) { maximum = max; customMaximum = true; }
    public float s() { return minimum; }
    public float r() { return maximum; }
    public void V(float space) { spaceMin = space; }
    public void U(float space) { spaceMax = space; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public void W(ValueFormatter formatter) { valueFormatter = formatter; }

    /** Sets the range from the data unless it was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) minimum = dataMin - spaceMin;
        if (!customMaximum) maximum = dataMax + spaceMax;
        // Equal ends widen only upward, by 1 (5..5 gives 5..6), where MPAndroidChart moves both
        // ends by 1 (4..6).
        if (maximum == minimum) maximum = minimum + 1f;
    }

    public String label(float value) {
        // Without a formatter this prints String.valueOf, such as "5.0", where MPAndroidChart
        // falls back to its default formatter.
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf(value);
    }
}
