package app.chart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import de.zalriza.android.smarthome.details.R
import com.github.mikephil.charting.data.CombinedData

/**
 * This is the base class for all types of charts inside the app. It configures the visual
 * appearance of the chart, such as axes, colors, labels, font and handles unit labels and
 * no-data states. This class holds the chart font, which subclasses can use for their axes.
 */
abstract class BaseChart(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : com.github.mikephil.charting.charts.CombinedChart(context, attrs, defStyle) {

    private val textColor = androidx.core.content.ContextCompat.getColor(context, R.color.chart_text_color)
    private val highlightColor = androidx.core.content.ContextCompat.getColor(context, R.color.chart_highlight_color)

    private var animationDurationMillis: Int = 500

    abstract val unitLabelYAxisLeft: String

    abstract val unitLabelXAxis: String

    open val unitLabelYAxisRight: String
        get() = ""

    /**
     * Passing null here, as showNoData does, still installs the highlighter and turns off zoom.
     */
    override fun setData(data: CombinedData?) {
        super.setData(data)
        setDoubleTapToZoomEnabled(false)
        setScaleEnabled(false)

        // The chart passes itself as both constructor arguments of the highlighter.
        setHighlighter(DetailChartHighlighter(this))
    }

    fun getChartTextColor(): Int {
        return textColor
    }

    fun getChartHighlightColor(): Int {
        return highlightColor
    }

    private fun setupMarker() {
        setDrawMarkers(true)

        val chartMarker = com.github.mikephil.charting.components.MarkerImage(context, R.drawable.chart_marker)

        // Half the marker size, negated, shifts the drawable so its centre rather than its
        // top-left corner sits on the highlighted point; a 24 px marker is offset by -12 px on
        // both axes.
        val px = -resources.getDimension(R.dimen.chart_marker_size) / 2

        chartMarker.f(px, px)

        setMarker(chartMarker)
    }

    private fun setupInteraction() {
        setHighlightPerDragEnabled(true)
        setHighlightPerTapEnabled(true)
        setPinchZoom(false)
        setScaleEnabled(false)
        setDoubleTapToZoomEnabled(false)
    }

    /**
     * Draws the unit labels of the axes outside the chart area.
     */
    private fun drawUnitLabels(canvas: Canvas) {
        // Anchor point for the labels
        val point = com.github.mikephil.charting.utils.MPPointF.c(0f, 0f)

        // === Draw Y-axis unit label (left) ===
        val unitLabelYLeft = unitLabelYAxisLeft
        com.github.mikephil.charting.utils.Utils.h(
            canvas,
            unitLabelYLeft,
            0f,
            0f,
            z0.c(),
            point,
            xAxis.X(),
        )

        // === Draw Y-axis unit label (right) ===
        if (axisRight.f()) {
            // The right label is drawn only when the right axis is enabled, so an empty default
            // label costs nothing otherwise.
            val unitLabelYRight = unitLabelYAxisRight
            com.github.mikephil.charting.utils.Utils.h(
                canvas,
                unitLabelYRight,
                N.i() + u0.d(),
                0f,
                z0.c(),
                point,
                xAxis.X(),
            )
        }

        // === Draw X-axis unit label ===
        val unitLabelX = unitLabelXAxis
        val unitLabelXWidth = com.github.mikephil.charting.utils.Utils.a(z0.c(), unitLabelX)
        val unitLabelXHeight = com.github.mikephil.charting.utils.Utils.d(z0.c(), unitLabelX)
        val unitLabelXOffset =
            com.github.mikephil.charting.utils.Utils.e(resources.getInteger(R.integer.chart_x_unit_label_offset).toFloat())

        val xPos = when {
            u0.f() -> N.m() - unitLabelXHeight - u0.d()
            else -> N.i() - unitLabelXHeight
        }
        // The X unit label goes below the content area by the axis height plus the label's own
        // width and the configured offset.
        val yPos = N.f() + D.e() + unitLabelXWidth +
                unitLabelXOffset

        com.github.mikephil.charting.utils.Utils.h(
            canvas,
            unitLabelX,
            xPos,
            yPos,
            z0.c(),
            point,
            xAxis.X(),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Unit labels are skipped when there is no data so they do not overlap the no-data text.
        if (data != null) {
            drawUnitLabels(canvas)
        }
    }

    private fun loadTypeface() {
        // The typeface is kept in the companion, so every chart instance shares and overwrites the
        // same value.
        typeface = androidx.core.content.res.ResourcesCompat.getFont(context, fontId)
        legend.j(typeface)
        description.j(typeface)
        axisLeft.j(typeface)
        axisRight.j(typeface)
        xAxis.j(typeface)
        z0.c().typeface = typeface
        v0.c().typeface = typeface
        w0.c().typeface = typeface
    }

    override fun r() {
        super.r()
        loadTypeface()

        // Y-Axis label positioning
        val yAxisPaddingInt = resources.getInteger(R.integer.chart_extra_top_offset)
        val bounds = com.github.mikephil.charting.utils.Utils.a(v0.c(), unitLabelYAxisLeft)
        var heightFloat = com.github.mikephil.charting.utils.Utils.f(bounds)
        val heightFloatRight = com.github.mikephil.charting.utils.Utils.f(com.github.mikephil.charting.utils.Utils.a(v0.c(), unitLabelYAxisRight))
        // The top offset uses the taller of the two Y unit labels so neither is clipped.
        heightFloat = maxOf(heightFloat, heightFloatRight)
        val yAxisPadding: Float = (heightFloat + yAxisPaddingInt).toFloat()
        setExtraTopOffset(yAxisPadding)

        // X-Axis label positioning
        val xAxisPaddingInt =
            resources.getInteger(R.integer.chart_bottom_offset)
        // The bottom offset is measured from the month string, not from the current X unit label.
        val boundsFloat = com.github.mikephil.charting.utils.Utils.a(
            z0.c(),
            resources.getString(
                R.string.detail_timeunit_month,
            ),
        )
        var xAxisPadding = com.github.mikephil.charting.utils.Utils.f(boundsFloat)
        xAxisPadding += xAxisPaddingInt.toFloat()
        setExtraBottomOffset(xAxisPadding)

        setupInteraction()
        setupMarker()

        // Default enter animation
        g(animationDurationMillis, com.github.mikephil.charting.animation.Easing.m)
    }

    fun showNoData() {
        setData(null)
        setNoDataText(context.getString(R.string.chart_no_data))
        setNoDataTextColor(textColor)
        // The no-data text size is given in sp and converted to pixels for the current display.
        o(7).textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            resources.getInteger(R.integer.chart_no_data_text_size).toFloat(),
            resources.displayMetrics,
        )

        invalidate()
    }

    /**
     * Overrides the default enter animation duration.
     * Use this to customize how long the chart takes to animate into view.
     *
     * @param durationMs Animation duration in milliseconds.
     */
    internal fun setInitialAnimationDurationMillis(durationMs: Int) {
        this.animationDurationMillis = durationMs
    }

    companion object BaseChartCompanion {
        private val fontId = R.font.chart_font

        var typeface: Typeface? = null
            private set
    }
}
