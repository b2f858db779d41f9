/*
 * Supplies default power-chart behaviour for implementors, which supply the two marker setters.
 * `buildChartData` turns `StatisticsData` into bar entries for power and line entries for voltage,
 * and stores the result in the companion's shared `stats`. The lookup functions read that stored
 * data by x value. The listener from `createChartListener` uses those lookups to fill the marker,
 * show it and highlight the selected value. So `buildChartData` must run before a selection can
 * produce any values.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import app.automation.StatisticsData
import app.chart2.BaseChart
import app.temperature.ChartMarkerData
import app.temperature.PowerData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import de.zalriza.android.smarthome.details.DetailsStrings
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import logging.LoggerFacade

/**
 * Default implementations of the power chart formatting and marker functions.
 */
interface PowerChartDelegate : ChartFormatter {
    /**
     * An empty marker value yields an empty label, so a unit is never shown alone. Otherwise the
     * label is the value followed by the power unit string.
     */
    fun formatPrimaryLabel(context: Context, markerData: ChartMarkerData): String {
        return if (markerData.markerValue1.isEmpty()) {
            ""
        } else {
            "${markerData.markerValue1} ${context.resources.getString(DetailsStrings.powerUnit)}"
        }
    }

    fun formatSecondaryLabel(context: Context, markerData: ChartMarkerData): String {
        return if (markerData.markerValue2.isEmpty()) {
            ""
        } else {
            "${markerData.markerValue2} ${context.resources.getString(DetailsStrings.voltageUnit)}"
        }
    }

    fun formatMarkerTitle(context: Context, markerData: ChartMarkerData): String {
        return markerData.markerDate.ifEmpty { "" }
    }

    /**
     * Composes a new marker from the three formatters; the title is simply the marker date.
     */
    fun buildMarkerData(
        context: Context,
        isChartMarkerVisible: Boolean,
        chartMakerData: ChartMarkerData
    ): ChartMarkerData {
        return ChartMarkerData(
            isChartMarkerVisible,
            formatMarkerTitle(context, chartMakerData),
            formatPrimaryLabel(context, chartMakerData),
            formatSecondaryLabel(context, chartMakerData)
        )
    }

    /**
     * Today's date in the default time zone of `GregorianCalendar`, written as zero-padded day,
     * month and four-digit year separated by dots.
     */
    fun formatToday(): String {
        val todayDateStr = Date()
        val calendar: Calendar = GregorianCalendar()
        calendar.time = todayDateStr

        return DateFormat.format("dd.MM.yyyy", calendar).toString()
    }

    /**
     * Power samples come from `getDayStats` and voltage samples from `getMonthStats`. Without
     * power data, it logs, stores an empty `PowerData` and returns it. Without voltage data, it
     * logs and builds only the power series.
     */
    fun buildChartData(deviceStats: StatisticsData): PowerData {
        val powerData = PowerData()

        val powerStats = deviceStats.getDayStats()
        val voltageStats = deviceStats.getMonthStats()

        if (powerStats == null) {
            LoggerFacade.instance.logErrorWithTag(
                "PowerChartVM",
                "No power values available in the passed DeviceStatistics"
            )
            stats = powerData
            return powerData
        }
        if (voltageStats == null) {
            LoggerFacade.instance.logErrorWithTag(
                "PowerChartVM",
                "No voltage values available in the passed DeviceStatistics"
            )
        }

        powerData.measurementIntervalInSeconds = powerStats.getIndex()
        powerData.measurementValuesCount = powerStats.getCount()
        powerData.measurementTimeMillis = powerStats.getTime()
        powerData.state = powerStats.getDataState()

        // Each power sample is multiplied by `getMaxValue()`.
        val unitScale = deviceStats.getMaxValue()

        // The values are copied and then reversed, so the last sample gets x = 0. Null samples are
        // skipped but keep their slot; for example, [a, null, c] becomes [c, null, a], giving
        // entries at x 0 and 2.
        val powerValues = ArrayList(powerStats.getValues())
        powerValues.reverse()
        powerValues.forEachIndexed { index, power ->
            if (power != null) {
                powerData.powerEntries.add(
                    BarEntry(
                        index.toFloat(),
                        power * unitScale
                    )
                )
            }
        }

        if (voltageStats != null) {
            // Voltage samples are scaled by `getTotal()` instead, and are reversed and indexed the
            // same way, so the x values line up with the power series.
            val unitScale = deviceStats.getTotal()

            val voltageValues = ArrayList(voltageStats.getValues())
            voltageValues.reverse()
            voltageValues.forEachIndexed { index, voltage ->
                if (voltage != null) {
                    powerData.voltageEntries.add(
                        Entry(
                            index.toFloat(),
                            voltage * unitScale
                        )
                    )
                }
            }
        }

        // Storing the result here is what lets the lookups and the chart listener find these
        // entries.
        stats = powerData
        return powerData
    }

    /**
     * Formats with one decimal in the default locale, so 12.345 becomes "12.3" or "12,3". Returns
     * empty when nothing has been built yet or when no entry has this x.
     */
    fun formatPowerAt(index: Int): String {
        if (stats == null) return ""

        // Looks up the entry by its x value, since null samples are skipped and position and x
        // can differ.
        return stats!!.powerEntries.firstOrNull { it.x.toInt() == index }?.let { powerEntry ->
            String.format("%.1f", powerEntry.y)
        } ?: ""
    }

    fun formatVoltageAt(index: Int): String {
        if (stats == null) return ""

        return stats!!.voltageEntries.firstOrNull { it.x.toInt() == index }?.let { voltageEntry ->
            String.format("%.1f", voltageEntry.y)
        } ?: ""
    }

    fun setPowerMarkerData(markerData: ChartMarkerData)

    /**
     * Always hides the marker; `exclude` is not read.
     */
    fun onClickPowerChartMarker(exclude: View? = null) {
        setPowerMarkerVisible(false)
    }

    fun setPowerMarkerVisible(visible: Boolean)

    /**
     * Clearing the selection hides the marker. A selection with entry, stored data and highlight
     * all present fills both marker values for that x, shows the marker, then highlights the value
     * on `chart`.
     */
    fun createChartListener(chart: BaseChart): OnChartValueSelectedListener {
        return object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                setPowerMarkerVisible(false)
            }

            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                if (entry != null && stats != null && highlight != null) {
                    // The x value is cut to an Int and matched against the x of both entry lists.
                    val index = entry.x.toInt()
                    setPowerMarkerData(
                        ChartMarkerData(
                            markerValue1 = formatPowerAt(index),
                            markerValue2 = formatVoltageAt(index)
                        )
                    )
                    setPowerMarkerVisible(true)

                    highlightValue(chart, highlight)
                }
            }
        }
    }

    /**
     * A companion of an interface, so `stats` is a single value shared by every implementor;
     * whichever `buildChartData` call ran last determines what all lookups return.
     */
    companion object ChartStateHolder {
        var stats: PowerData? = null
    }
}
