// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

/** A line through its entries. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private boolean drawHorizontalHighlight = true;
    /**
     * The library starts at 2.5 dp, and its default fill formatter uses the axis range instead of
     * always returning 0.
     */
    private float lineWidth = 1f;
    private IFillFormatter fillFormatter = (dataSet, provider) -> 0f;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void A0(boolean draw) { drawCircles = draw; }
    public void y0(boolean filled) { drawFilled = filled; }
    public void z0(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void x0(boolean draw) { drawHorizontalHighlight = draw; }

    @Override public boolean R() { return drawFilled; }
    @Override public IFillFormatter G() { return fillFormatter; }
    public IFillFormatter getFillFormatter() { return fillFormatter; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
}
