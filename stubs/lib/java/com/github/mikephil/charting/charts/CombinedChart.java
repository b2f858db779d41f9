// Stand-in for the chart library (MPAndroidChart), not served: only the members the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart of bars and lines with two y axes, drawn simply on a Canvas. */
public class CombinedChart extends View implements CombinedDataProvider {
    public static final int PAINT_INFO = 7;

    /** The x axis. */
    protected final XAxis D = new XAxis();
    protected final YAxis leftAxis = new YAxis(YAxis.AxisDependency.LEFT);
    /** The right axis. */
    protected final YAxis u0 = new YAxis(YAxis.AxisDependency.RIGHT);
    /** The view port. */
    protected final ViewPortHandler N = new ViewPortHandler();
    /** Label paint of the left axis. */
    protected final AxisRenderer v0 = new AxisRenderer();
    /** Label paint of the right axis. */
    protected final AxisRenderer w0 = new AxisRenderer();
    /** Label paint of the x axis. */
    protected final AxisRenderer z0 = new AxisRenderer();

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartAnimator animator = new ChartAnimator();
    private final Transformer leftTransformer = new Transformer(N);
    private final Transformer rightTransformer = new Transformer(N);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private DataRenderer renderer;
    private CombinedHighlighter highlighter;
    private MarkerImage marker;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlights = new Highlight[0];
    private String noDataText = "No chart data available.";
    private float extraTopOffset;
    private float extraBottomOffset;
    private boolean drawMarkers = true;
    private boolean highlightEnabled = true;
    private boolean highlightPerTap = true;

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(36f);
        u0.setEnabled(true);
        r();
    }

    /** Sets up the chart; called once from the constructor. */
    protected void r() {
        renderer = new CombinedChartRenderer(this, animator, N);
        highlighter = new CombinedHighlighter(this, this);
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlights = new Highlight[0];
        invalidate();
    }

    @Override public CombinedData getData() { return data; }
    public BarData getBarData() { return data == null ? null : data.getBarData(); }

    /** Data changed: recompute on the next draw. */
    public void w() { invalidate(); }

    public XAxis getXAxis() { return D; }
    public YAxis getAxisLeft() { return leftAxis; }
    public YAxis getAxisRight() { return u0; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return N; }
    public DataRenderer getRenderer() { return renderer; }
    public void setRenderer(DataRenderer renderer) { this.renderer = renderer; }
    public CombinedHighlighter getHighlighter() { return highlighter; }
    public void setHighlighter(CombinedHighlighter highlighter) { this.highlighter = highlighter; }
    public void setMarker(MarkerImage marker) { this.marker = marker; }
    public void setDrawMarkers(boolean draw) { drawMarkers = draw; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    /**
     * These five switches are ignored here; in MPAndroidChart they control drag highlighting,
     * double-tap zoom, scaling, pinch zoom and clipping of values.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setScaleEnabled(boolean enabled) {}
    public void setPinchZoom(boolean enabled) {}
    public void setClipValuesToContent(boolean clip) {}
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { infoPaint.setColor(color); }

    /** A paint of the chart; PAINT_INFO is the no-data text. */
    public Paint o(int which) { return which == PAINT_INFO ? infoPaint : paint; }

    /** Animates the data in; drawn at once here. */
    public void g(int durationMillis, Easing.EasingFunction easing) { invalidate(); }

    @Override public Transformer f(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer; }
    @Override public YAxis a(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? u0 : leftAxis; }
    @Override public float getXChartMin() { return data == null ? 0f : data.getXMin() - barHalf(); }
    @Override public float getXChartMax() { return data == null ? 1f : data.getXMax() + barHalf(); }

    private float barHalf() { return getBarData() != null ? getBarData().t() / 2f : 0f; }

    /** The highlight of the entry at the touch point, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return data == null || highlighter == null ? null : highlighter.getHighlight(x, y);
    }

    public Highlight[] getHighlighted() { return highlights; }

    /** Highlights one entry (null clears), telling the listener when asked to. */
    public void highlightValue(Highlight h, boolean callListener) {
        // Any highlight is kept and drawn here; in MPAndroidChart a highlight whose entry is not
        // in the data clears the selection instead.
        highlightValues(h == null ? null : new Highlight[]{h});
        // The listener gets a new Entry that holds only x and y, not the data set's own entry that
        // MPAndroidChart passes.
        if (callListener && listener != null) {
            if (h == null) listener.onNothingSelected();
            else listener.onValueSelected(new Entry(h.getX(), h.getY()), h);
        }
    }

    public void highlightValues(Highlight[] values) {
        highlights = values == null ? new Highlight[0] : values;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightEnabled || !highlightPerTap || highlighter == null) return false;
        // Here every finger lift highlights, even after a drag, and tapping the highlighted value
        // again selects it again; MPAndroidChart acts on taps only and clears a repeated
        // highlight.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = highlighter.getHighlight(event.getX(), event.getY());
            if (h == null) {
                highlights = new Highlight[0];
                if (listener != null) listener.onNothingSelected();
            } else {
                highlights = new Highlight[]{h};
                if (listener != null) listener.onValueSelected(new Entry(h.getX(), h.getY()), h);
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        // Side offsets use the width of a fixed "0000" label rather than the measured width of the
        // axis labels that MPAndroidChart uses.
        float labelHeight = Math.max(D.getTextSize(), 10f) * 1.5f;
        float left = leftAxis.isEnabled() ? v0.c().measureText("0000") + leftAxis.d() : 0f;
        float right = u0.isEnabled() ? w0.c().measureText("0000") + u0.d() : 0f;
        float bottom = labelHeight + extraBottomOffset + (legend.isEnabled() ? labelHeight : 0f);
        N.setChartDimens(getWidth(), getHeight(), left, extraTopOffset, right, bottom);
        float xMin = getXChartMin();
        float xMax = getXChartMax();
        leftAxis.calculate(data.p(), data.n());
        u0.calculate(data.p(), data.n());
        leftTransformer.prepare(xMin, xMax, leftAxis.s(), leftAxis.r());
        rightTransformer.prepare(xMin, xMax, u0.s(), u0.r());
        drawAxis(canvas, leftAxis, leftTransformer, v0.c(), true);
        if (u0.isEnabled()) drawAxis(canvas, u0, rightTransformer, w0.c(), false);
        drawXAxis(canvas, xMin, xMax);
        drawBars(canvas);
        if (renderer != null) renderer.drawData(canvas);
        drawLegend(canvas);
        if (drawMarkers && marker != null) for (Highlight h : highlights) marker.draw(canvas, h.i(), h.k());
    }

    private void drawAxis(Canvas canvas, YAxis axis, Transformer t, Paint labels, boolean left) {
        labels.setTextSize(axis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        labels.setColor(axis.getTextColor());
        labels.setTypeface(axis.getTypeface());
        int count = axis.y();
        float step = (axis.r() - axis.s()) / (count - 1);
        for (int i = 0; i < count; i++) {
            float value = axis.s() + step * i;
            float y = (float) t.b(0f, value).d;
            String text = axis.label(value);
            float x = left ? 0f : N.i() + axis.d();
            canvas.drawText(text, x, y, labels);
        }
        for (LimitLine line : axis.z()) {
            float y = (float) t.b(0f, line.getLimit()).d;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(N.contentLeft(), y, N.i(), y, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float xMin, float xMax) {
        if (!D.isEnabled()) return;
        Paint labels = z0.c();
        labels.setTextSize(D.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        labels.setColor(D.getTextColor());
        labels.setTypeface(D.getTypeface());
        labels.setTextAlign(Paint.Align.CENTER);
        int count = D.y();
        float step = (xMax - xMin) / (count - 1);
        for (int i = 0; i < count; i++) {
            float value = xMin + step * i;
            float x = (float) leftTransformer.b(value, 0f).c;
            canvas.drawText(D.label(value), x, N.f() + labels.getTextSize() + D.e(), labels);
        }
        for (LimitLine line : D.z()) {
            float x = (float) leftTransformer.b(line.getLimit(), 0f).c;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(x, N.contentTop(), x, N.f(), paint);
        }
    }

    private void drawBars(Canvas canvas) {
        BarData bars = getBarData();
        if (bars == null) return;
        float half = bars.t() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : bars.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer t = f(set.getAxisDependency());
            for (BarEntry e : set.getEntries()) {
                boolean highlighted = false;
                // A highlight colours the bar at its x in every visible set; MPAndroidChart also
                // matches the highlight's data set index.
                for (Highlight h : highlights) highlighted |= h.getX() == e.getX();
                paint.setColor(highlighted ? set.getHighLightColor() : set.getColor());
                // The y phase stays 1 because g() never animates, so bars are always drawn at full
                // height.
                MPPointD a = t.b(e.getX() - half, e.getY() * animator.c());
                MPPointD b = t.b(e.getX() + half, 0f);
                canvas.drawRect((float) a.c, (float) Math.min(a.d, b.d), (float) b.c, (float) Math.max(a.d, b.d), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(legend.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(legend.getTextColor());
        float x = N.contentLeft();
        float y = getHeight() - legend.e() - 2f;
        for (LegendEntry e : legend.getEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(e.formColor);
            float size = Float.isNaN(e.formSize) ? 16f : e.formSize;
            canvas.drawRect(x, y - size, x + size, y, paint);
            x += size + 4f;
            String label = e.label == null ? "" : e.label;
            canvas.drawText(label, x, y, text);
            x += text.measureText(label) + legend.getXEntrySpace();
        }
    }
}
