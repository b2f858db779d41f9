/*
 * Renders power meter readings as a combined chart: power values become bars on the left axis and,
 * when present, voltage values become a line on the right axis. setData is the single entry point.
 * It builds the chart data and hands it to the base class, then configures the left axis and the
 * time axis. Only with voltage data does it also configure the right axis and a two-entry legend.
 * The configure methods change the base class's axes and legend in place, so their order inside
 * setData matters.
 */
package de.zalriza.android.smarthome.details.views.charts

import powermeter.PowerMeterData

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet

import axis.AxisRangeCalculator

import b1.d_2

import de.zalriza.android.smarthome.details.R

import e3.f_2
import e3.g_2
import e3.j_2

import f3.k_2
import f3.m_2
import f3.n_2
import f3.o_2

import j3.e_2

import logging.Logger

import util.CalendarUtils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import kotlin.math.abs

class PowerChart : BaseCombinedChart {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        // Each count splits sixty minutes into whole steps: 7 labels give 6 steps of 10 minutes,
        // 11 give 10 of 6, and 13 give 12 of 5. TimeLabelFormatter depends on this, since it
        // divides 60 by labelCount - 1 with integer division.
        private val SUPPORTED_LABEL_COUNTS = setOf(7, 11, 13)
    }

    /**
     * Only the measurement time has a getter, and setData uses it to anchor the time axis.
     */
    class PowerChartData(
        private val measurementIntervalInSeconds: Int,
        private val measurementValuesCount: Int,
        private val measurementTimeMillis: Long?
    ) : k_2() {
        fun getMeasurementTimeMillis(): Long? = measurementTimeMillis
    }

    private fun addZeroLine() {
        val line = g_2(0f)
        line.t(d_2.g(chartTextColor, Color.WHITE))
        line.u(1f)
        axisLeft.m(line)
        axisLeft.Q(true)
    }

    private fun configureXAxis(chartEndTime: Calendar) {
        val xAxis = this.xAxis
        xAxis.a0(e3.i_2.a_2.BOTTOM)
        xAxis.j(BaseCombinedChart.chartTypeface())
        xAxis.h(chartTextColor)
        xAxis.L(chartTextColor)
        xAxis.i(context.resources.getInteger(R.integer.chart_text_size))
        xAxis.P(false)
        xAxis.l(context.resources.getInteger(R.integer.x_axis_offset))

        // Label-Anzahl anpassen, damit immer zum chartEndTime-60min hin passt
        val labelCount = context.resources.getInteger(R.integer.x_axis_label_count)
        // An unsupported resource value is replaced by the nearest supported count. On a tie,
        // minBy keeps the first element in the set's insertion order, so 9 (distance 2 from both 7
        // and 11) becomes 7.
        val validLabelCount = if (!SUPPORTED_LABEL_COUNTS.contains(labelCount)) {
            val closest = SUPPORTED_LABEL_COUNTS.minBy { abs(labelCount - it) }
            Logger.warn("PowerChart", "The passed label count ($labelCount) is not suited to cover a 60 min period, set to $closest")
            closest
        } else labelCount

        xAxis.T(validLabelCount, true)
        xAxis.W(TimeLabelFormatter(chartEndTime, validLabelCount))
    }

    private fun configureYAxisLeft() {
        val axisLeft = this.axisLeft
        axisLeft.K()
        val labelCount = context.resources.getInteger(R.integer.y_axis_label_count)
        axisLeft.T(labelCount, true)
        // The range is read from data.u(), the combined data stored by super.setData, so this
        // method must run after that call.
        val minMax = AxisRangeCalculator(axisLeft.y(), AxisRangeCalculator.Precision.Fixed(-1), true)
            .calculate(data.u().p(), data.u().n())
        axisLeft.N(minMax.minimum)
        axisLeft.M(minMax.maximum)
        axisLeft.h(chartTextColor)
        axisLeft.j(BaseCombinedChart.chartTypeface())
        axisLeft.i(context.resources.getInteger(R.integer.chart_text_size))
        axisLeft.O(false)
        axisLeft.P(true)
        axisLeft.R(Y0.a_2.d(context, R.color.grid_line))
        addZeroLine()
        // One decimal place while the axis range is too small for whole-number labels
        axisLeft.W(object : g3.e_2() {
            override fun d(value: Float): String {
                return when {
                    // r(), s() and y() are read each time a label is formatted, not once at setup.
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    axisLeft.r() < axisLeft.y() - 1 &&
                            -axisLeft.s() < axisLeft.y() - 1 ->
                        String.format("%.1f", value)
                    else -> String.format("%.0f", value)
                }
            }
        })
    }

    private fun configureYAxisRight() {
        // setData calls g(false) on this axis beforehand, and this is the only g(true) call, so
        // the axis is switched back on only when voltage entries exist.
        axisRight.g(true)
        val axisRight = this.axisRight
        axisRight.K()
        val labelCount = context.resources.getInteger(R.integer.y_axis_label_count)

        // The bounds ignore the data: they run from 200 upward by 10 per label step, so a label
        // count of 6 gives 200 and 250.
        axisRight.N(200f)
        axisRight.M(200f + 10f * (labelCount - 1))

        axisRight.j(BaseCombinedChart.chartTypeface())
        axisRight.h(chartTextColor)
        axisRight.i(context.resources.getInteger(R.integer.chart_text_size))
        axisRight.O(false)
        axisRight.R(Y0.a_2.d(context, R.color.grid_line))
        axisRight.T(labelCount, true)
    }

    private fun buildChartData(data: PowerMeterData): PowerChartData {
        val lineDataSets: MutableList<e_2> = mutableListOf()
        // Without voltage entries the line data is still built, from an empty list, while the
        // power bar set is always added.
        if (data.voltageEntries.isNotEmpty()) {
            val line = createLineDataSet(data.voltageEntries, context)
            lineDataSets.add(line)
        }
        val lineData = n_2(lineDataSets)
        lineData.s(false)
        val power = createBarDataSet(data.powerEntries, context)
        val powerData = f3.a_2(power)

        val chartData = PowerChartData(
            data.measurementIntervalInSeconds,
            data.measurementValuesCount,
            data.measurementTimeMillis
        )
        chartData.B(powerData)
        chartData.C(lineData)
        return chartData
    }

    private fun createBarDataSet(powerEntries: List<f3.c_2>, context: Context): f3.b_2 {
        val powerDataSet = f3.b_2(
            powerEntries,
            resources.getString(R.string.power_label)
        )
        powerDataSet.o0(Y0.a_2.d(context, R.color.power_bar))
        powerDataSet.A(false)
        powerDataSet.n0(j_2.a_2.LEFT)
        // buildChartData creates the line set before the bar set, so this SQUARE call is the last
        // one made on legend.M, after the LINE call in createLineDataSet.
        legend.M(e3.e_2.c_2.SQUARE)

        powerDataSet.w0(Y0.a_2.d(context, R.color.highlight))
        powerDataSet.A0(255)
        return powerDataSet
    }

    private fun createLineDataSet(voltageEntries: List<m_2>, context: Context): o_2 {
        val lineDataSet = o_2(
            voltageEntries,
            resources.getString(R.string.voltage_label)
        )
        lineDataSet.C0(o_2.a_2.HORIZONTAL_BEZIER)
        lineDataSet.o0(Y0.a_2.d(context, R.color.voltage_line))
        lineDataSet.A0(false)
        lineDataSet.y0(false)
        lineDataSet.z0(1f)
        lineDataSet.n0(j_2.a_2.RIGHT)

        legend.M(e3.e_2.c_2.LINE)
        lineDataSet.x0(false)
        lineDataSet.w0(Y0.a_2.d(context, R.color.highlight))
        return lineDataSet
    }

    override fun getUnitLabelYAxisLeft(): String {
        return context.getString(R.string.unit_power)
    }

    override fun getUnitLabelYAxisRight(): String {
        return context.getString(R.string.unit_voltage)
    }

    override fun getUnitLabelXAxis(): String {
        return context.getString(R.string.unit_time)
    }

    /**
     * Keeps the base setup, then calls g(false) on the legend and description; only
     * configureLegend later calls g(true) on the legend.
     */
    override fun r() {
        super.r()
        setClipValuesToContent(false)
        legend.g(false)
        description.g(false)
    }

    /**
     * Replaces the generated entries with two fixed ones passed to legend.J: a square in the power
     * legend colour and a line in the voltage line colour, labelled from the same strings as the
     * data sets.
     */
    private fun configureLegend() {
        legend.g(true)
        val legendEntries: MutableList<f_2> = mutableListOf()

        val powerLegend = f_2()
        powerLegend.f = Y0.a_2.d(context, R.color.power_legend)
        powerLegend.a = resources.getString(R.string.power_label)
        powerLegend.b = e3.e_2.c_2.SQUARE
        powerLegend.c = 16f //DP
        legendEntries.add(powerLegend)

        val priceLegend = f_2()
        priceLegend.f = Y0.a_2.d(context, R.color.voltage_line)
        priceLegend.a = resources.getString(R.string.voltage_label)
        priceLegend.b = e3.e_2.c_2.LINE
        priceLegend.d = 2f //DP
        priceLegend.c = 16f //DP
        legendEntries.add(priceLegend)

        val legendArray = legendEntries.toTypedArray()

        val legend: e3.e_2 = this.legend
        legend.g(true)
        legend.J(legendArray)
        legend.P(e3.e_2.f_2.BOTTOM)
        legend.N(e3.e_2.d_2.CENTER)
        legend.O(e3.e_2.e_3.HORIZONTAL)
        legend.K(false)
        legend.i(context.resources.getInteger(R.integer.chart_text_size))

        legend.h(Y0.a_2.d(context, R.color.legend_text))
        legend.Q(20f)
        legend.k(-1f)
    }

    fun setData(data: PowerMeterData) {
        val chartData = buildChartData(data)
        super.setData(chartData)
        // These resets run on every call, so a g(true) left over from earlier data with voltage
        // does not carry over to data without it.
        axisRight.g(false)
        legend.g(false)

        // A null measurement time falls back to the current time, which then anchors the x-axis
        // labels.
        val now = GregorianCalendar().apply {
            time = chartData.getMeasurementTimeMillis()?.let { Date(it) } ?: Date()
        }
        configureYAxisLeft()
        configureXAxis(now)
        if (data.voltageEntries.isNotEmpty()) {
            configureYAxisRight()
            configureLegend()
        }
        // w() is called only after all axis and legend changes, then invalidate() schedules a
        // redraw.
        w()
        invalidate()
    }

    private class TimeLabelFormatter(
        chartEndTime: Calendar,
        private val labelCount: Int
    ) : g3.e_2() {
        /**
         * With a supported count the division is exact, and configureXAxis keeps a count of 1 from
         * reaching this line.
         */
        private val minutesPerLabel: Int = 60 / (labelCount - 1)
        /**
         * Cloned so that moving it to the chart start in init leaves the caller's calendar
         * unchanged.
         */
        private val chartEndTime = chartEndTime.clone() as Calendar

        init {
            CalendarUtils.moveToChartStart(this.chartEndTime)
        }

        /**
         * Labels are derived from the value's position within the axis range, which spans the
         * labelCount - 1 steps of minutesPerLabel.
         */
        override fun a(value: Float, axis: e3.a_2): String {
            // Cloned again for each label so the added minutes never build up on the stored start
            // time.
            val time = chartEndTime.clone() as Calendar
            val range = axis.r() - axis.s()
            val fraction = if (range != 0f) (value - axis.s()) / range else 0f
            // At the top of the range the offset is (labelCount - 1) * minutesPerLabel, sixty
            // minutes for supported counts. With 7 labels, a value halfway along gives 0.5 * 6 *
            // 10 = 30 minutes after the start, and a zero range puts every value at the start.
            time.add(Calendar.MINUTE, Math.round(fraction * (labelCount - 1) * minutesPerLabel))
            return DateFormat.format("HH:mm", time).toString()
        }
    }
}
