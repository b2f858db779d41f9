/*
 * Turns EnergyChartData into a bar chart. setData builds CombinedData holding two bar data sets,
 * one with the first entry alone and one with the remaining entries. Empty input leads to the
 * no-data state instead. On success it records the period and the price flag, which drive the
 * unit-label getters. It then configures the left axis, whose range comes from AxisScaler, and the
 * x axis, which gets per-entry labels and limit lines. configureAxes casts and reads data, so it
 * must run after super.setData.
 */
package app.chart2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import chart.AxisScaler
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.EnergyChartData
import app.temperature.EnergyEntry
import logging.LoggerFacade
import com.github.mikephil.charting.data.CombinedData
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Styled Combined Chart for two kind of Bar Entries
 *     BarGraph with the labels of the entries as X-Axis
 */
class EnergyChart : BaseChart {
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * True only when energyPrice is non-null and above zero; a price of 0.0 keeps the kWh label
     * and 0.32 switches to the price label.
     */
    private var usePriceUnit = false
    /**
     * Stays MONTHLY until the first successful setData; an empty data set leaves the previous
     * value unchanged.
     */
    private var timeUnit = ChartPeriod.MONTHLY

    override val unitLabelYAxisLeft: String
        get() {
            return if (usePriceUnit) {
                context.getString(ChartUnit.PRICE.textId)
            } else {
                context.getString(ChartUnit.KWH.textId)
            }
        }

    /**
     * The when covers every ChartPeriod, so adding a period means adding a branch here as well;
     * YEARLY and TWO_YEARLY share the year string.
     */
    override val unitLabelXAxis: String
        get() {
            return when (timeUnit) {
                ChartPeriod.DAILY -> {
                    context.getString(de.zalriza.android.smarthome.details.R.string.detail_current_day)
                }
                ChartPeriod.WEEKLY -> {
                    context.getString(de.zalriza.android.smarthome.details.R.string.detail_timeunit_week)
                }
                ChartPeriod.MONTHLY -> {
                    context.getString(de.zalriza.android.smarthome.details.R.string.detail_timeunit_month)
                }
                ChartPeriod.YEARLY, ChartPeriod.TWO_YEARLY -> {
                    context.getString(de.zalriza.android.smarthome.details.R.string.detail_timeunit_year)
                }
            }
        }

    /**
     * Both short constructors chain to the three-argument one, with null attributes and a defStyle
     * of 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(context: Context, attributes: AttributeSet?, defStyle: Int) :
        super(context, attributes, defStyle)

    /**
     * super.r() runs first, so the base font, offsets, marker and animation are applied before
     * these settings.
     */
    override fun r() {
        super.r()

        setClipValuesToContent(false)

        legend.g(false)
        description.g(false)
    }

    /**
     * Returns null for empty entries. Otherwise, with 4 entries for example, yVals2 holds entry 0
     * and yVals1 holds entries 1 to 3; a single entry leaves yVals1 empty. Both sets get identical
     * configuration calls, and yVals2 is added to the BarData first.
     */
    private fun buildChartData(chartData: EnergyChartData): CombinedData? {
        val result = CombinedData()
        val entries = chartData.energyEntries

        if (entries.isEmpty()) {
            return null
        }

        val first = entries.first()
        val xVals = entries.drop(1).map { entry: EnergyEntry -> entry.barEntry }

        val yVals1 = com.github.mikephil.charting.data.BarDataSet(xVals, "")
            .apply {
                o0(androidx.core.content.ContextCompat.getColor(context, de.zalriza.android.smarthome.details.R.color.chart_bar_color))
                A(false)
                w0(androidx.core.content.ContextCompat.getColor(context, de.zalriza.android.smarthome.details.R.color.chart_highlight_color))
                A0(255)
            }
        val yVals2 = com.github.mikephil.charting.data.BarDataSet(listOf(first.barEntry), "")
            .apply {
                o0(androidx.core.content.ContextCompat.getColor(context, de.zalriza.android.smarthome.details.R.color.chart_bar_color))
                A(false)
                w0(androidx.core.content.ContextCompat.getColor(context, de.zalriza.android.smarthome.details.R.color.chart_highlight_color))
                A0(255)
            }

        val bars = com.github.mikephil.charting.data.BarData(yVals2, yVals1).apply { u(0.5f) }
        result.B(bars)

        return result
    }

    /**
     * On null data it returns before timeUnit and usePriceUnit are updated; onDraw skips the
     * labels while data is null.
     */
    fun setData(chartData: EnergyChartData) {
        val data = buildChartData(chartData)
        super.setData(data)

        if (data == null) {
            LoggerFacade.logDebug(
                TAG,
                "setData: EnergyData could not be converted to CombinedData ! Showing no data hint.",
            )
            showNoData()
            return
        }

        timeUnit = chartData.chartMode
        val price = chartData.energyPrice
        usePriceUnit = price != null && price > 0

        val ts = chartData.measurementTimeMillis
        val now = if (ts != null) Date(ts) else Date()
        calendar.time = now

        // Both configure calls read the data stored by super.setData, so they must follow it.
        configureAxes()
        configureXAxis(chartData)
        w()
        invalidate()
    }

    /**
     * Lookup keys truncate with toInt, while map keys are built with roundToInt; a value with no
     * key, such as 5.0 when no entry maps to 5, gets an empty label.
     */
    private class XAxisLabelFormatter(
        private val labels: Map<Int, String>,
    ) : com.github.mikephil.charting.formatter.ValueFormatter() {
        override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase): String =
            labels[value.toInt()] ?: ""
    }

    private fun configureXAxis(
        data: EnergyChartData,
    ) {
        // associate keeps the later entry when two bar x values round to the same key, and a null
        // xAxisLabel becomes an empty string.
        xAxis.apply {
            // Build custom labels from EnergyEntry.xAxisLabel
            val labelMap = data.energyEntries
                .associate { it.barEntry.g().roundToInt() to (it.xAxisLabel ?: "") }

            a0(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)
            L(chartTextColor)
            h(chartTextColor)
            j(BaseChart.typeface)
            i(resources.getInteger(de.zalriza.android.smarthome.details.R.integer.chart_axis_text_size).toFloat())
            P(false)
            l(resources.getInteger(de.zalriza.android.smarthome.details.R.integer.chart_bottom_offset).toFloat())

            when (data.chartMode) {
                ChartPeriod.DAILY -> T(7, true)
                ChartPeriod.WEEKLY -> S(7)
                ChartPeriod.MONTHLY -> S(11)
                ChartPeriod.YEARLY -> S(12)
                ChartPeriod.TWO_YEARLY -> S(13)
            }

            V(barData.t())
            U(barData.t())
            K()

            // One limit line is added per position, each colored with chart_limit_line_color.
            data.chartLimitLinePositions.forEach { posX ->
                val limitLine = com.github.mikephil.charting.components.LimitLine(posX).apply {
                    t(context.getColor(de.zalriza.android.smarthome.details.R.color.chart_limit_line_color))
                }
                m(limitLine)
            }

            W(XAxisLabelFormatter(labelMap))
        }
    }

    /**
     * The cast of data to CombinedData holds because configureAxes is called only after setData
     * has stored non-null data.
     */
    private fun configureAxes() {
        axisRight.g(false)
        axisLeft.apply {
            h(chartTextColor)
            j(BaseChart.typeface)
            i(resources.getInteger(de.zalriza.android.smarthome.details.R.integer.chart_axis_text_size).toFloat())
            O(false)
            P(true)
            R(androidx.core.content.ContextCompat.getColor(context, de.zalriza.android.smarthome.details.R.color.chart_grid_color))
            T(resources.getInteger(de.zalriza.android.smarthome.details.R.integer.chart_y_label_count), true)

            // Compute axis bounds
            val range = AxisScaler(
                y(),
                AxisScaler.ZoneMode.Dynamic(-1),
                true,
            )
                .computeAxisRange(
                    (data as CombinedData).u().p(),
                    (data as CombinedData).u().n(),
                )

            N(range.min)
            M(range.max)

            // Style the "zero" limit line
            styleLeftAxis()

            // Custom label formatting
            W(
                object : com.github.mikephil.charting.formatter.ValueFormatter() {
                    // String.format uses the default locale, so 2.345 becomes "2.3" or "2,3"
                    // depending on locale when small, and "2" otherwise.
                    override fun d(value: Float): String {
                        val isSmallValue = this@apply.r() < this@apply.y() - 1 &&
                                -this@apply.s() < this@apply.y() - 1

                        return if (isSmallValue) {
                            String.format("%.1f", value)
                        } else {
                            String.format("%.0f", value)
                        }
                    }
                },
            )
        }
    }

    /**
     * compositeColors draws the text color over white, so an opaque text color is used unchanged
     * and a translucent one is lightened; this is rebuilt on every setData.
     */
    private fun styleLeftAxis() {
        val gridLine = com.github.mikephil.charting.components.LimitLine(0f).apply {
            t(androidx.core.graphics.ColorUtils.compositeColors(chartTextColor, Color.WHITE))
            u(1f)
        }
        axisLeft.K()
        axisLeft.m(gridLine)
        axisLeft.Q(true)
    }

    companion object EnergyChartCompanion {
        /**
         * Tag passed to LoggerFacade when the data cannot be converted.
         */
        private const val TAG = "EnergyChart"
    }
}
