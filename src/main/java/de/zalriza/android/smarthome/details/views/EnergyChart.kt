/*
 * Draws energy consumption as bars for either a monthly or a yearly period. setData turns an
 * EnergyData into chart data, stores its period, configures the left axis and then the x axis, and
 * requests a redraw. This order matters because configureLeftAxis reads the bar values back from
 * the chart's data. DateAxisFormatter turns each x position into a day-of-month or month number,
 * counted from a reference date that is fixed when setData builds the formatter.
 */
package de.zalriza.android.smarthome.details.views

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet

import c.b.a.a.d.g_2
import c.b.a.a.d.i
import c.b.a.a.e.e_2

import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.model.ChartPeriod
import de.zalriza.android.smarthome.details.model.EnergyData
import de.zalriza.android.smarthome.details.utils.chart.ChartTimeHelper
import de.zalriza.android.smarthome.details.views.utils.ChartAxisUtils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class EnergyChart : BaseChart {

    companion object {
    }

    /**
     * Stays MONTHLY until setData copies the data's period, so getUnitLabelXAxis shows the monthly
     * label before any data is set.
     */
    private var period: ChartPeriod = ChartPeriod.MONTHLY

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Creates the chart data holding the energy bars of the passed in [EnergyData] object.
     */
    private fun createBarData(energyData: EnergyData): com.github.mikephil.charting.data.j {
        // With no bar entries, the combined data object is returned without any bar data passed to
        // C.
        return if (!energyData.barEntries.isEmpty()) {
            // Despite its name, this is the first element of the list, and it is drawn a second
            // time in its own data set below.
            val lastEntry = energyData.barEntries.first()
            val barDataSet = com.github.mikephil.charting.data.b_2(
                energyData.barEntries,
                ""
            )

            // Both data sets below get the same two colors and the same other settings, so they
            // differ only in their entries.
            val barEndColor = androidx.core.content.a.d(context, R.color.details_chart_bar_fill)
            val barStartColor = androidx.core.content.a.d(
                context,
                R.color.details_chart_primary
            )

            barDataSet.o0(barEndColor)
            barDataSet.a0(false)
            barDataSet.w0(barStartColor)
            barDataSet.A0(255)

            // Holds only that single entry, so the entry appears both here and in barDataSet.
            val barDataSetEnd = com.github.mikephil.charting.data.b_2(
                listOf(lastEntry),
                ""
            )
            barDataSetEnd.o0(barEndColor)
            barDataSetEnd.a0(false)
            barDataSetEnd.w0(barStartColor)
            barDataSetEnd.A0(255)

            val barData = com.github.mikephil.charting.data.a(barDataSetEnd, barDataSet)
            barData.v(0.5f)

            com.github.mikephil.charting.data.j().also {
                it.C(barData)
            }
        } else {
            com.github.mikephil.charting.data.j()
        }
    }

    override fun getUnitLabelXAxis(): String {
        return if (period == ChartPeriod.MONTHLY) {
            context.getString(R.string.details_monthly_chart_x_axis_label)
        } else {
            context.getString(R.string.details_yearly_chart_x_axis_label)
        }
    }

    override fun getUnitLabelYAxisLeft(): String {
        return context.getString(R.string.details_monthly_chart_y_axis_label)
    }

    override fun q() {
        super.q()
        setClipValuesToContent(false)

        // Disable legend
        legend.g(false)
        description.g(false)
    }

    /**
     * Sets the energy data to be displayed in the chart.
     * @param data The energy data to be displayed.
     */
    fun setData(data: EnergyData) {
        // The data must be set before the axes are configured, because configureLeftAxis reads the
        // bar values back from the chart's data.
        super.setData(createBarData(data))
        period = data.period
        configureLeftAxis()
        configureXAxis(data)
        invalidate()
    }

    private fun configureXAxis(data: EnergyData) {
        val isMonthly = data.period == ChartPeriod.MONTHLY
        xAxis.apply {
            // Base configuration
            Z(i.a.BOTTOM)
            L(chartTextColor)
            h(chartTextColor)
            j(BaseChart.getLabelTypeface())
            i(context.resources.getInteger(R.integer.details_chart_label_text_size).toFloat())
            P(false)

            l(context.resources.getInteger(R.integer.details_chart_high_label_spacing).toFloat())
            // Number of labels on the x axis
            val labelCount = if (isMonthly) 11 else 12
            R(labelCount)
            // If no bar data was attached, this block is skipped and U and T keep whatever values
            // they held before.
            barData?.let {
                U(it.u())
                T(it.u())
            }

            K()

            // Taken when setData runs, so the marked day or month reflects that moment and does
            // not change until the next setData.
            val calendar = Calendar.getInstance()
            // Mark current day/month
            if (data.period == ChartPeriod.MONTHLY) {
                val currentDayIndex = ChartTimeHelper.getDayIndex(calendar)
                val currentDayLimitLine = g_2(currentDayIndex)
                currentDayLimitLine.t(context.getColor(R.color.details_chart_current_tick))
                m(currentDayLimitLine)
            } else {
                val currentMonthIndex = ChartTimeHelper.getMonthIndex(calendar)
                val currentMonthLimitLine = g_2(currentMonthIndex)
                currentMonthLimitLine.t(context.getColor(R.color.details_chart_current_tick))
                m(currentMonthLimitLine)
            }

            // Set the value formatter
            V(DateAxisFormatter(data))
        }
    }

    /**
     * Hides the right axis and scales the left axis from the bar data's o() value, so setData must
     * attach the data first.
     */
    private fun configureLeftAxis() {
        axisRight.g(false)
        axisLeft.apply {
            h(chartTextColor)
            j(BaseChart.getLabelTypeface())
            i(context.resources.getInteger(R.integer.details_chart_label_text_size).toFloat())
            O(false)
            P(true)
            Q(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_grid_line_color
                )
            )
            S(
                context.resources.getInteger(R.integer.details_chart_low_label_spacing),
                true
            )

            // The upper bound comes from ChartAxisUtils, using the bar data's o() value, the
            // axis's y() minus one, and 10.
            N(0f)

            // Calculate and set the upper limit on the left axis
            M(
                ChartAxisUtils.AxisRangeCalculator.calculateUpperBound(
                    (data as com.github.mikephil.charting.data.j).v().o(),
                    y() - 1,
                    10
                )
            )

            // The formatter keeps this axis so it can pick the number of decimals from the axis
            // state each time it formats a label.
            V(LeftAxisFormatter(this))
        }
    }

    /**
     * Formatter for date labels based on monthly or yearly format.
     */
    private class DateAxisFormatter(
        private val energyData: EnergyData
    ) : e_2() {

        /**
         * Captures the moment the formatter is built; every label is computed from a copy of it,
         * so all labels share one reference date.
         */
        private val calendar: Calendar = GregorianCalendar().apply {
            time = Date()
        }

        // Move the reference date to the start of the displayed period
        init {
            // Example: a formatter built on 15 March of a non-leap year moves the reference to 12
            // February in monthly mode, or to 15 March of the previous year otherwise.
            if (energyData.period == ChartPeriod.MONTHLY) {
                calendar.add(Calendar.DAY_OF_YEAR, -31)
            } else {
                calendar.add(Calendar.MONTH, -12)
            }
        }

        /**
         * Compares f with the reference date's month index. If they are equal there is no label;
         * if f is lower, f+1 months are added; if higher, f months are added. If the index were 5,
         * f=2 would show the month three months after the reference, f=7 the month seven after,
         * and f=5 nothing.
         */
        private fun formatMonthLabel(f: Float, calendar: Calendar): String {
            val currentMonthIndex = ChartTimeHelper.getMonthIndex(calendar)
            return when {
                f == currentMonthIndex -> ""
                f < currentMonthIndex -> {
                    calendar.add(Calendar.MONTH, f.toInt() + 1)
                    return DateFormat.format("M", calendar).toString()
                }

                else -> {
                    calendar.add(Calendar.MONTH, f.toInt())
                    return DateFormat.format("M", calendar).toString()
                }
            }
        }

        /**
         * The month length and the month come from the unshifted reference, while the day comes
         * from the copy after adding f days (f truncated to an Int). With a reference of 12
         * February in a non-leap year, f=5 lands on 17 February in the same month, so "18" is
         * shown. f=16 lands on the 28th, which equals the month length, so no label is shown. f=17
         * lands on 1 March and shows "1".
         */
        private fun formatDayLabel(calendar: Calendar, f: Float): String {
            val maxDaysInCurrentMonth =
                this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val currentMonth = this.calendar.get(Calendar.MONTH)

            // Add days equivalent to received xAxisValue
            calendar.add(Calendar.DAY_OF_MONTH, f.toInt())
            val labelMonth = calendar.get(Calendar.MONTH)
            val result: String
            val labelDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            result = when {
                // A day equal to the reference month's length gets no label
                maxDaysInCurrentMonth == labelDayOfMonth -> ""
                // Same month as the reference date: shift by one day
                currentMonth == labelMonth -> {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    DateFormat.format("d", calendar).toString()
                }
                // Other month: print the date as is
                else -> DateFormat.format("d", calendar).toString()
            }
            return result
        }

        /**
         * The copy leaves the shared reference unchanged, since both helpers move the calendar
         * they are given.
         */
        override fun a(f: Float, axis: c.b.a.a.d.a): String {
            // Create a copy of the calendar instance for safe modification
            val calendar = this.calendar.clone() as Calendar
            return if (energyData.period == ChartPeriod.MONTHLY) {
                formatDayLabel(
                    calendar,
                    f
                )
            } else {
                formatMonthLabel(f, calendar)
            }
        }
    }
}
