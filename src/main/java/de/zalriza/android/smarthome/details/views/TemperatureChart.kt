/*
 * Draws a day of temperature readings as separate positive, negative and invalid line sets, with
 * optional humidity values and a two-item custom legend. setData wraps the sets in a
 * TemperatureRangeData that reports the source's own min and max, and hands it to the base class.
 * It then hides the right axis and the legend, and turns both back on only when humidity entries
 * exist. The left axis is scaled from the reported range, so it is configured after the data is
 * set. The interval and value count stored in the range data drive both the x-axis label formatter
 * and the current-time marker.
 */
package de.zalriza.android.smarthome.details.views

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet

import c.b.a.a.d.e_2
import c.b.a.a.d.f_2
import c.b.a.a.d.g_2
import c.b.a.a.d.i
import c.b.a.a.d.j

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.l
import com.github.mikephil.charting.data.m

import de.zalriza.android.smarthome.common.util.log.Logger
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.model.TemperatureData
import de.zalriza.android.smarthome.details.views.utils.ChartAxisUtils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import kotlin.math.ceil

class TemperatureChart : BaseChart {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        // Any count not in this set is replaced by the nearest one in configureXAxisLabels. With
        // 24 hours of data, each of these counts puts the last label at hour 24. For example, with
        // 13 labels hoursPerLabel is ceil(24/13) = 2, so the labels run 0, 2, …, 24.
        private val validLabelCounts = setOf(7, 9, 13, 25)
    }

    /**
     * Adds a limit line marking the 0 point on the left axis.
     */
    private fun addZeroLine() {
        // A line at value 0, colored from the chart text color and white via b.g.e.a.c.
        // configureLeftAxis adds it only when the axis's s() is below zero.
        val keyLine = g_2(0f)
        keyLine.t(
            b.g.e.a.c(
                chartTextColor,
                Color.WHITE
            )
        )
        keyLine.u(1f)

        axisLeft.m(keyLine)
    }

    /**
     * Creates a new data for the Chart, composed of two datasets.
     * The additional humidity percent data is displayed on another axis (right one)
     */
    private fun createChartData(temperatureData: TemperatureData): TemperatureRangeData {
        // Each category gets a data set only when it has entries, and listOfNotNull drops the
        // missing ones. The remaining sets keep the order positive, negative, invalid, and
        // humidity is appended after them.
        val positiveTemperatureDataSet: m? =
            if (temperatureData.positiveTemperatureEntries.isNotEmpty()) {
                val positiveTemperatureEntries = temperatureData.positiveTemperatureEntries
                val dataSet = createPositiveDataSet(positiveTemperatureEntries, context)
                dataSet
            } else {
                null
            }

        val negativeTemperatureDataSet: m? =
            if (temperatureData.negativeTemperatureEntries.isNotEmpty()) {
                val negativeTemperatureEntries = temperatureData.negativeTemperatureEntries
                createNegativeDataSet(negativeTemperatureEntries, context)
            } else {
                null
            }

        val invalidTemperatureDataSet: m? =
            if (temperatureData.invalidTemperatureEntries.isNotEmpty()) {
                val invalidTemperatureEntries = temperatureData.invalidTemperatureEntries
                createInvalidDataSet(invalidTemperatureEntries)
            } else {
                null
            }

        val temperatureDataSets = listOfNotNull(
            positiveTemperatureDataSet,
            negativeTemperatureDataSet,
            invalidTemperatureDataSet
        )

        val lineData = l(temperatureDataSets).apply {
            t(false)
        }

        if (temperatureData.humidityEntries.isNotEmpty()) {
            val humidityEntries = temperatureData.humidityEntries
            val humidityDataSet =
                createHumidityDataSet(humidityEntries, context).apply {
                    a0(false)
                }
            lineData.a(humidityDataSet)
        }

        // The returned data reports the source's minValue and maxValue through q() and o() rather
        // than values computed from the entries. It also carries the interval and count that the x
        // axis uses.
        return TemperatureRangeData(
            temperatureData.minValue,
            temperatureData.maxValue,
            temperatureData.intervalInSeconds,
            temperatureData.valuesCount
        ).apply {
            D(lineData)
        }
    }

    /**
     * Unlike the temperature sets, this set has a label, and it is the only set built with
     * j.a.RIGHT.
     */
    private fun createHumidityDataSet(humidityEntries: List<Entry>, context: Context): m {
        return m(
            humidityEntries,
            resources.getString(R.string.details_temperature_chart_humidity_data_set_label)
        ).apply {
            C0(m.a.HORIZONTAL_BEZIER)
            val color = androidx.core.content.a.d(context, R.color.details_chart_primary)

            o0(color)
            B0(false)
            y0(false)
            A0(1f)
            n0(j.a.RIGHT)
            // This call styles the chart's shared legend, not the data set, each time a humidity
            // set is built; configureLegend later sets the legend entries itself.
            legend.M(e_2.c_2.LINE)
            x0(false)
            w0(color)
        }
    }

    /**
     * Built like the other sets, except that it passes 0f to A0 instead of 1f, sets no z0 color
     * and calls p0(false).
     */
    private fun createInvalidDataSet(invalidTemperatureEntries: List<Entry>): m {
        return m(invalidTemperatureEntries, "").apply {
            C0(m.a.HORIZONTAL_BEZIER)
            B0(false)
            y0(false)
            A0(0f)
            p0(false)
        }
    }

    /**
     * Makes the same calls as the positive set, except that its fill and z0 colors come from the
     * primary and negative-gradient resources.
     */
    private fun createNegativeDataSet(negativeTemperatureEntries: List<Entry>, context: Context): m {
        return m(negativeTemperatureEntries, "").apply {
            C0(m.a.HORIZONTAL_BEZIER)

            val color = androidx.core.content.a.d(context, R.color.details_chart_primary)
            o0(color)
            B0(false)
            z0(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_bar_negative_gradient
                )
            )
            y0(true)
            A0(1f)
            x0(false)
            w0(color)
        }
    }

    private fun createPositiveDataSet(
        positiveTemperatureEntries: List<Entry>,
        context: Context
    ): m {
        val positiveTemperatureDataSet = m(positiveTemperatureEntries, "").apply {
            C0(m.a.HORIZONTAL_BEZIER)

            o0(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_bar_positive_fill
                )
            )
            B0(false)
            z0(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_bar_positive_gradient
                )
            )
            y0(true)
            A0(1f)
            x0(false)
            w0(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_primary
                )
            )
        }
        return positiveTemperatureDataSet
    }

    /**
     * All the arithmetic uses Int, so the minute of the day is divided down to a whole interval
     * index and then counted back from valueCount. Example: with 900-second intervals, 96 values
     * and a time of 14:37, 877 / 15 = 58, and the line is placed at 96 - 58 = 38. intervalSeconds
     * must be at least 60, or the division by intervalInMinutes fails.
     */
    private fun addCurrentTimeLine(data: TemperatureRangeData) {
        val calendar = GregorianCalendar()

        val valueCount = data.getValueCount()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        val intervalInMinutes = data.getIntervalSeconds() / 60
        val currentMinuteOfDay = currentMinute + currentHour * 60
        val fractionalHourIndex = currentMinuteOfDay / intervalInMinutes
        val fractionalHourIndexInverse = valueCount - fractionalHourIndex

        val color = androidx.core.content.a.d(context, R.color.details_chart_current_tick)

        val limitLine = g_2(fractionalHourIndexInverse.toFloat())
        limitLine.t(color)
        limitLine.u(1f)

        xAxis.K()
        xAxis.m(limitLine)
    }

    /**
     * Configures the legend.
     */
    private fun configureLegend() {
        // Called only when humidity entries exist; in every other case setData leaves the legend
        // hidden.
        legend.g(true)

        val legendEntries = mutableListOf<f_2>()

        // First entry: Square with positive gradient color
        val squareLegendEntry = f_2()
        squareLegendEntry.f =
            androidx.core.content.a.d(context, R.color.details_chart_bar_positive_gradient)
        squareLegendEntry.a = resources.getString(R.string.details_temperature_chart_marker_label)
        squareLegendEntry.b = e_2.c_2.SQUARE
        squareLegendEntry.c_4 = 16f
        legendEntries.add(squareLegendEntry)

        // Second entry: Line with the primary chart color
        val lineLegendEntry = f_2()
        lineLegendEntry.f =
            androidx.core.content.a.d(context, R.color.details_chart_primary)
        lineLegendEntry.a =
            resources.getString(R.string.details_temperature_chart_humidity_legend_label)
        lineLegendEntry.b = e_2.c_2.LINE
        lineLegendEntry.d = 2f
        lineLegendEntry.c_4 = 16f
        legendEntries.add(lineLegendEntry)

        // Now convert the list of entries to an array and set it to the legend
        val legend = legend
        legend.J(legendEntries.toTypedArray())

        // Legend styling
        legend.P(e_2.f_2.BOTTOM)
        legend.N(e_2.d_2.CENTER)
        legend.O(e_2.e_3.HORIZONTAL)
        legend.K(false)
        legend.i(context.resources.getInteger(R.integer.details_chart_label_text_size).toFloat())
        legend.h(
            androidx.core.content.a.d(
                context,
                R.color.details_chart_texts_color
            )
        )
        legend.Q(20f)
        legend.k(10f)
    }

    /**
     * Configures the label formatting for the X axis.
     * @param measurementIntervalInSeconds number of seconds between each measurement
     * @param measurementValuesCount number of measurements covering 24 hours
     */
    private fun configureXAxisLabels(measurementIntervalInSeconds: Int, measurementValuesCount: Int) {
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
            var labelCount =
                context.resources.getInteger(R.integer.details_temperature_chart_x_axis_label_count)
            // Picks the nearest allowed count. Because the comparison is strict and the set keeps
            // insertion order, a tie goes to the smaller value. For 8, both 7 and 9 are 1 away and
            // 7 is kept; for 20, 25 (5 away) beats 13 (7 away). The replacement is logged as a
            // warning.
            if (!validLabelCounts.contains(labelCount)) {
                var nearest = validLabelCounts.first()
                var minDiff = Math.abs(labelCount - nearest)
                for (count in validLabelCounts) {
                    val diff = Math.abs(labelCount - count)
                    if (diff < minDiff) {
                        minDiff = diff
                        nearest = count
                    }
                }
                Logger.w(
                    "TemperatureChart",
                    "The passed label count ($labelCount) is not suited to cover a 24h period, set to $nearest"
                )
                labelCount = nearest
            }
            // The possibly corrected count is passed both here and to TimeAxisFormatter, so the
            // formatter wraps around after the same number of labels.
            S(labelCount, true)

            V(
                TimeAxisFormatter(
                    measurementIntervalInSeconds,
                    measurementValuesCount,
                    labelCount
                )
            )
        }
    }

    /** Configures the right axis for the humidity values. */
    private fun configureRightAxis() {
        axisRight.apply {
            g(true)
            K()

            val divisions = context.resources.getInteger(R.integer.details_chart_right_label_spacing)
            M(100f)
            N(0f)

            h(chartTextColor)
            j(BaseChart.getLabelTypeface())
            i(context.resources.getInteger(R.integer.details_chart_label_text_size).toFloat())
            O(false)
            Q(
                androidx.core.content.a.d(
                    context,
                    R.color.details_chart_grid_line_color
                )
            )
            S(
                divisions,
                true
            )
        }
    }

    /** Configures the left axis for the temperature values. */
    private fun configureLeftAxis() {
        // Reads min and max back from the chart's data, which for TemperatureRangeData are the
        // source's minValue and maxValue. ChartAxisUtils turns these and the axis's y() minus one
        // into the lower and upper bounds.
        axisLeft.apply {
            K()

            S(
                context.resources.getInteger(R.integer.details_chart_right_label_spacing),
                true
            )

            val axisRangeInformation =
                ChartAxisUtils.AxisRangeCalculator.calculateRange(
                    (data as com.github.mikephil.charting.data.j).q(),
                    (data as com.github.mikephil.charting.data.j).o(),
                    y() - 1
                )
            N(axisRangeInformation.lowerBound)
            M(axisRangeInformation.upperBound)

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

            // The zero line is added only when the resulting s() value is below zero.
            if (s() < 0f) {
                addZeroLine()
            }
        }
    }

    override fun getUnitLabelXAxis(): String = context.getString(R.string.details_temperature_chart_unit_label_x_axis)

    override fun getUnitLabelYAxisLeft(): String =
        context.getString(R.string.details_temperature_chart_unit_label_y_axis_left)

    override fun getUnitLabelYAxisRight(): String =
        context.getString(R.string.details_temperature_chart_unit_label_y_axis_right)

    override fun q() {
        super.q()
        setClipValuesToContent(false)

        description.g(false)
    }

    /**
     * @param data       all data that will be shown in the chart.
     */
    fun setData(data: TemperatureData) {
        // The range data is built first so that its interval and value count can drive the x axis
        // and the time line below.
        val chartData = createChartData(data)
        super.setData(chartData)

        // Disable right axis
        axisRight.g(false)
        // Disable legend
        legend.g(false)

        // Must follow super.setData, because it reads the range data's min and max through the
        // chart's data.
        configureLeftAxis()

        // Turns the right axis and the legend, hidden just above, back on only when humidity
        // entries are present.
        if (data.humidityEntries.isNotEmpty()) {
            configureRightAxis()
            configureLegend()
        }

        configureXAxisLabels(chartData.getIntervalSeconds(), chartData.getValueCount())
        addCurrentTimeLine(chartData)

        invalidate()
    }

    /**
     * Label formatter for time axis that draws times in hours and minutes in 24h format ("HH:mm")
     */
    private class TimeAxisFormatter(
        measurementIntervalInSeconds: Int,
        measurementValuesCount: Int,
        private val labelCount: Int
    ) : c.b.a.a.e.e_2() {

        /**
         * Example: 900 seconds and 96 values give 15-minute intervals, 24 total hours and, with 13
         * labels, ceil(24/13) = 2 hours per label. Integer division truncates, so an interval
         * below 60 seconds yields zero.
         */
        private val intervalMinutes = measurementIntervalInSeconds / 60
        private val totalHours = intervalMinutes * measurementValuesCount / 60
        private var hoursPerLabel = ceil(totalHours.toFloat() / labelCount).toInt()
        /**
         * Counts calls, not positions: the label text depends only on call order and ignores f1.
         * The axis must therefore ask for exactly labelCount labels, in order, for the times to
         * line up.
         */
        private var index = 0

        // Labels start one day before the current date
        private val baseCalendar: Calendar = (GregorianCalendar().apply {
            time = Date()
        }.clone() as Calendar).apply {
            // roll lowers only the day field and keeps the current time of day. So at 14:37 the
            // labels read 14:37, 16:37 and so on, starting from the previous day.
            roll(Calendar.DAY_OF_MONTH, false)
        }

        override fun a(f1: Float, axis: c.b.a.a.d.a): String {
            val calculatedHours = index * hoursPerLabel
            index++
            val result: String
            // Each label works on a copy, so the base time is never moved.
            val calendarClone = baseCalendar.clone() as Calendar
            calendarClone.add(Calendar.HOUR, calculatedHours)
            // After the last label the counter goes back to 0, so the next redraw starts again at
            // the base time.
            if (index == labelCount) index = 0

            result = DateFormat.format("HH:mm", calendarClone).toString()
            return result
        }
    }

    /**
     * Adaption of the temperature range data so that the information about the interval and the
     * value count of the data are passed to the implementation of [TimeAxisFormatter].
     */
    class TemperatureRangeData(
        private val minValue: Float,
        private val maxValue: Float,
        private val intervalSeconds: Int,
        private val valueCount: Int
    ) : com.github.mikephil.charting.data.j() {

        fun getIntervalSeconds() = this.intervalSeconds

        fun getValueCount() = this.valueCount

        /**
         * These overrides make o() and q() return the constructor's maxValue and minValue, which
         * configureLeftAxis reads as its range inputs.
         */
        override fun o(): Float = maxValue

        override fun q(): Float = minValue
    }
}
