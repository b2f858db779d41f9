/*
 * Renders energy readings as a bar chart with a date-labelled x axis and a left axis in price or
 * kWh units. setData is the entry point: it builds the bar data, records the period, price flag
 * and end date, then configures the left and x axes from that state before redrawing. The nested
 * DateAxisFormatter steps back from the end date by the period to get a start date, and turns each
 * x position into a time, weekday, day or month label. Positions that carry a tick line on
 * monthly, yearly and two-yearly charts get empty labels. The period and hasPrice fields also
 * choose the unit labels.
 */
package de.zalriza.android.smarthome.details.views.charts

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import b1.ColorUtils
import de.zalriza.android.smarthome.details.ColorRes
import de.zalriza.android.smarthome.details.IntegerRes
import de.zalriza.android.smarthome.details.StringRes
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartTicks
import energy.EnergyData
import energy.Period
import energy.Unit
import e3.AxisBase
import e3.LimitLine
import e3.XAxis
import f3.BarData
import f3.BarDataSet
import f3.CombinedData
import g3.ValueFormatter
import scaling.AxisScaler
import Y0.ContextCompat
import java.util.Calendar
import java.util.Date
import kotlin.math.round

class EnergyChart : BaseChart {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * These default to monthly, no price and the current time until setData replaces them; the
     * unit label overrides and the axis setup read these values.
     */
    private var period: Period = Period.MONTHLY
    private var hasPrice = false
    private var chartEndDate: Calendar = Calendar.getInstance()

    override fun init() {
        super.init()

        setClipValuesToContent(false)

        legend.g(false)
        description.g(false)
    }

    fun setData(data: EnergyData) {
        // The chart data is set first because both axis configuration methods read it back from
        // the chart (barData, data) to size and bound the axes.
        super.setData(createBarData(data))

        period = data.period
        // A missing price and a price of zero both count as no price, so the left axis is then
        // labelled in kWh.
        hasPrice = (data.price?.toFloat() ?: 0.0f) > 0.0f
        // A null date falls back to the current time; DateAxisFormatter keeps this same Calendar
        // instance and clones it only for its start date.
        chartEndDate.time = data.date?.let { Date(it) } ?: Date()

        configureLeftAxis()
        configureXAxis(data)

        w()

        invalidate()
    }

    private fun createBarData(energyData: EnergyData): CombinedData {
        val combinedData = CombinedData()

        val bars = energyData.bars
        // With no bars, the returned CombinedData holds no bar data, but the axes are still
        // configured afterwards.
        if (bars.isEmpty()) {
            return combinedData
        }
        // the first bar gets a data set of its own
        val first = bars.first()
        // With a single bar, rest is empty and its data set has no entries.
        val rest = bars.drop(1)

        // Both data sets receive the same four styling calls with the bar and barSecondary colors
        // and 0xff; they differ only in position within BarData, where the first bar's set comes
        // first.
        BarDataSet(rest, "").apply {
            o0(ContextCompat.d(context, ColorRes.bar))
            A(false)
            w0(ContextCompat.d(context, ColorRes.barSecondary))
            A0(0xff)
        }.also { barDataSet ->
            combinedData.B(BarData(
                BarDataSet(listOf(first), "").apply {
                    o0(ContextCompat.d(context, ColorRes.bar))
                    A(false)
                    w0(ContextCompat.d(context, ColorRes.barSecondary))
                    A0(0xff)
                },
                barDataSet
            ).apply {
                this.u(0.5f)
            })
        }

        return combinedData
    }

    override fun getUnitLabelXAxis(): String = when (period) {
        Period.DAILY -> context.getString(StringRes.unitDaily)
        Period.WEEKLY -> context.getString(StringRes.unitWeekly)
        Period.MONTHLY -> context.getString(StringRes.unitMonthly)
        Period.YEARLY -> context.getString(StringRes.unitYearly)
        // Two-yearly charts reuse the yearly unit label.
        Period.TWO_YEARLY -> context.getString(StringRes.unitYearly)
    }

    /**
     * The price unit is chosen only when setData saw a positive price.
     */
    override fun getUnitLabelYAxisLeft(): String = if (hasPrice) {
        context.getString(Unit.PRICE.textId)
    } else {
        context.getString(Unit.KWH.textId)
    }

    /**
     * startDate is a clone, so label formatting never moves the end date that it shares with the
     * chart.
     */
    private class DateAxisFormatter(private val data: EnergyData, private val chartEndDate: Calendar) : ValueFormatter() {
        private val startDate: Calendar

        init {
            // Example: for WEEKLY the start is six days before the end, so the end day is the
            // seventh day shown; DAILY steps back one day, MONTHLY 30 days, and YEARLY and
            // TWO_YEARLY 12 and 24 months.
            startDate = (chartEndDate.clone() as Calendar).apply {
                when (data.period) {
                    Period.DAILY -> add(Calendar.DAY_OF_YEAR, -1)
                    Period.WEEKLY -> add(Calendar.DAY_OF_YEAR, -6)
                    Period.MONTHLY -> add(Calendar.DAY_OF_YEAR, -30)
                    Period.YEARLY -> add(Calendar.MONTH, -12)
                    Period.TWO_YEARLY -> add(Calendar.MONTH, -24)
                }
            }
        }

        /**
         * Every branch clones startDate before adding its offset, so repeated calls don't
         * accumulate.
         */
        override fun a(value: Float, axis: AxisBase): String = when (data.period) {
            Period.DAILY -> formatTime(value)
            Period.WEEKLY -> formatWeekday(value)
            Period.MONTHLY -> formatDay(value)
            Period.YEARLY -> formatYearMonth(value)
            Period.TWO_YEARLY -> formatMonth(value)
        }

        /**
         * The integer part of the position counts days after the start; for example, 2.0 on a
         * chart starting on a Monday prints the short name of Wednesday.
         */
        private fun formatWeekday(labelPos: Float): String = (startDate.clone() as Calendar).run {
            add(Calendar.DATE, labelPos.toInt())
            DateFormat.format("EEE", this).toString()
        }

        private fun formatTime(labelPos: Float): String {

            val hourInterval = 6 // the day is split into 6 label intervals
            val interval = 1440 // minutes per day

            // x values run from 0 to 96 over the day
            val labelIndex = round(labelPos / 96 * hourInterval).toInt()

            // Example: position 48 gives round(48 / 96 * 6) = 3, then 3 * 1440 / 6 = 720 minutes,
            // so the label is twelve hours after the start time; every position snaps to one of
            // seven 240-minute steps.
            val startDateClone = startDate.clone() as Calendar

            return startDateClone.run {
                add(Calendar.MINUTE, labelIndex * interval / hourInterval)
                DateFormat.format("HH:mm", this).toString()
            }
        }

        private fun formatDay(labelPos: Float): String {
            // The monthly tick position gets an empty label, so no day number is drawn under its
            // line; this is an exact float match.
            if (ChartTicks.monthlyTick(chartEndDate) == labelPos) {
                return ""
            } else {
                val startDateClone = startDate.clone() as Calendar
                return startDateClone.run {
                    // labelPos is float value, integer part counts the days after the chart start
                    add(Calendar.DATE, labelPos.toInt())
                    val dayLabel = DateFormat.format("d", this).toString()
                    val monthChartStart = startDate[Calendar.MONTH]
                    val monthChart = this[Calendar.MONTH]
                    // if label for day is next month compared to startDate of chart
                    val monthDifference = monthChart - monthChartStart
                    // The day number is read before moving back by the month difference, so a
                    // position that crosses into the next month still prints its own day number.
                    add(Calendar.MONTH, -monthDifference)
                    return dayLabel
                }
            }
        }

        private fun formatMonth(labelPos: Float): String {
            // Any of the two-yearly tick positions gets an empty label.
            if (ChartTicks.twoYearlyTicks(chartEndDate).contains(labelPos)) {
                return ""
            } else {
                val startDateClone = startDate.clone() as Calendar
                return startDateClone.run {
                    // labelPos is float value, integer part counts the months after the chart start
                    add(Calendar.MONTH, labelPos.toInt())
                    val yearChartStart = startDate[Calendar.YEAR]
                    val yearChart = this[Calendar.YEAR]
                    // This is the number of calendar years crossed between the chart start and the
                    // labelled month.
                    val offset = (yearChart - yearChartStart)
                    add(Calendar.MONTH, 1)
                    add(Calendar.MONTH, -offset)
                    // The label month is the start month plus the position plus one, minus the
                    // years crossed; for example, a March start with position 2 reaches May, the
                    // offset is 0, and adding a month prints 6.
                    return DateFormat.format("M", this).toString()
                }
            }
        }

        private fun formatYearMonth(labelPos: Float): String {
            // The yearly tick position gets an empty label; other positions go through the same
            // month arithmetic as formatMonth.
            if (labelPos == ChartTicks.yearlyTick(chartEndDate)) {
                return ""
            } else {
                val startDateClone = startDate.clone() as Calendar
                return startDateClone.run {
                    // labelPos is float value, integer part counts the months after the chart start
                    add(Calendar.MONTH, labelPos.toInt())
                    val yearChartStart = startDate[Calendar.YEAR]
                    val yearChart = this[Calendar.YEAR]
                    val offset = (yearChart - yearChartStart)
                    add(Calendar.MONTH, 1)
                    add(Calendar.MONTH, -offset)
                    return DateFormat.format("M", this).toString()
                }
            }
        }
    }

    private fun configureXAxis(data: EnergyData) {
        xAxis.apply {
            a0(XAxis.XAxisPosition.BOTTOM)
            L(chartTextColor)
            h(chartTextColor)
            j(BaseChart.labelTypeface())
            i(context.resources.getInteger(IntegerRes.axisTextSize))

            P(false)

            l(context.resources.getInteger(IntegerRes.xAxisSpacing))
            // Daily charts use the two-argument form with true; the other periods use the
            // one-argument form with a count per period.
            when (data.period) {
                Period.DAILY -> T(7, true)
                Period.WEEKLY -> S(7)
                Period.MONTHLY -> S(11)
                Period.YEARLY -> S(12)
                Period.TWO_YEARLY -> S(13)
            }
            // Both calls take the same value read from the bar data, so they depend on setData
            // having set it first.
            V(barData.t())
            U(barData.t())

            K()

            // Only the two-yearly period yields several ticks; every other period gets a list with
            // one position.
            val ticks = when (data.period) {
                Period.DAILY -> listOf(ChartTicks.dailyTick(chartEndDate))
                Period.WEEKLY -> listOf(ChartTicks.weeklyTick(chartEndDate))
                Period.MONTHLY -> listOf(ChartTicks.monthlyTick(chartEndDate))
                Period.YEARLY -> listOf(ChartTicks.yearlyTick(chartEndDate))
                Period.TWO_YEARLY -> ChartTicks.twoYearlyTicks(chartEndDate)
            }

            ticks.forEach {
                // Each tick becomes a limit line in the tickLine color.
                LimitLine(it.toFloat()).apply {
                    t(context.getColor(ColorRes.tickLine))
                }.also {
                    this.m(it)
                }
            }

            // A new formatter is built on every setData call, so its start date follows the
            // current end date and period.
            W(DateAxisFormatter(data, chartEndDate))
        }
    }

    private fun configureLeftAxis() {
        axisRight.g(false)

        axisLeft.apply {
            h(chartTextColor)
            j(BaseChart.labelTypeface())
            i(context.resources.getInteger(IntegerRes.axisTextSize))

            O(false)
            P(true)
            R(ContextCompat.d(context, ColorRes.yAxisLine))
            T(context.resources.getInteger(IntegerRes.yAxisLabelCount), true)

            // AxisScaler is given y() together with two values from the chart data that setData
            // has already set, and its start and end become the axis bounds below.
            val range = AxisScaler(this.y(), AxisScaler.Step.Fixed(-1), true)
                .scale(data.u().p(), data.u().n())

            N(range.end)
            M(range.start)

            addZeroLine()

            W(object : ValueFormatter() {
                override fun d(value: Float): String {
                    // One decimal is shown only when r() and the negation of s() both stay below
                    // y() - 1; otherwise labels are rounded to whole numbers, with the default
                    // locale's decimal separator.
                    return if (r() < y() - 1 && -s() < y() - 1) {
                        String.format("%.1f", value)
                    } else {
                        String.format("%.0f", value)
                    }
                }
            })
        }
    }

    private fun addZeroLine() {
        // A limit line at value 0 marks the baseline, colored from chartTextColor and opaque white
        // via ColorUtils.g.
        axisLeft.m(LimitLine(0.0f).apply {
            t(ColorUtils.g(chartTextColor, 0xFFFFFFFF.toInt()))
            u(1.0f)
        })
        axisLeft.Q(true)
    }

    companion object

}
