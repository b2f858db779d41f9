/*
 * Turns a device's StatisticsData into chart entries and builds the text of a tap marker for a
 * temperature chart. createChartData reverses the hour and week value lists so the chart runs
 * oldest first, scales temperatures by getAveragePower, and stores the statistics in the shared
 * companion field. The selection listener later reads that field, using an entry's x as the list
 * index, to fill the marker texts. So createChartData must run before any value is selected, or
 * reading the lateinit field throws. Implementers supply the two setters that hold and show the
 * marker.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import app.automation.StatisticsData
import app.chart2.BaseChart
import com.github.mikephil.charting.data.Entry
import de.zalriza.android.smarthome.details.DetailsStrings
import app.heating.minusOneDay
import com.github.mikephil.charting.highlight.Highlight
import logging.LoggerFacade
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.temperature.ChartMarkerData
import app.temperature.TemperatureData
import java.util.GregorianCalendar

interface TemperatureChartMarkerProvider : ChartFormatter {
    fun setTemperatureMarkerData(markerData: ChartMarkerData)
    fun setTemperatureMarkerVisible(visible: Boolean)

    companion object {
        // Shared by every implementer; it is set only at the end of createChartData and read by
        // getTemperatureText and getHumidityText.
        lateinit var currentTemperatureDeviceStats: StatisticsData
    }

    /**
     * Builds the chart marker presented to the user. The parameter isChartMarkerVisible tells whether the marker
     * should be visible.
     */
    fun buildMarkerData(
        context: Context,
        isChartMarkerVisible: Boolean,
        chartMakerData: ChartMarkerData,
    ): ChartMarkerData {
        // Each non-empty marker value goes through a text helper that adds its unit, while empty
        // values stay empty.
        return ChartMarkerData(
            isChartMarkerVisible = isChartMarkerVisible,
            markerDate = getMarkerValueText(context, chartMakerData),
            markerValue1 = getTemperatureMarkerText(context, chartMakerData),
            markerValue2 = getHumidityMarkerText(context, chartMakerData)
        )
    }

    /**
     * Returns the preformatted humidity text to display in chart marker
     */
    fun getHumidityText(index: Int): String {
        if (currentTemperatureDeviceStats.getWeekStats() == null)
            return ""

        // values are stored newest first, the chart shows them oldest first
        val humidityList = currentTemperatureDeviceStats.getWeekStats()!!.getValues().toMutableList().apply { reverse() }

        // The index is the entry x, which createChartData set to the position in this same
        // reversed list, so both sides stay aligned; an index past the end throws.
        return humidityList[index].toString()
    }

    /**
     * Returns the preformatted temperature text to display in chart marker
     */
    fun getTemperatureText(index: Int): String {
        if (currentTemperatureDeviceStats.getHourStats() == null)
            return ""

        // Example: a raw value of 215 with a factor of 0.1 gives "21.5"; String.format uses the
        // default locale, so the decimal separator may be a comma.
        val factor = currentTemperatureDeviceStats.getAveragePower()
        val temperatureList = currentTemperatureDeviceStats.getHourStats()!!.getValues().toMutableList().apply { reverse() }
        // The raw value is scaled by averageValue, as in createChartData, so the marker matches
        // the plotted point. A null value yields an empty text.
        return temperatureList[index]?.let { String.format("%.1f", it.times(factor)) } ?: ""
    }

    fun getCurrentDateText(context: Context): String {
        val today = GregorianCalendar()
        // Formatted before minusOneDay mutates the calendar, which the second format call relies
        // on.
        val todayString: CharSequence = DateFormat.format("dd.MM.yyyy", today)

        // moves the calendar itself back by one day
        today.minusOneDay()
        val yesterdayString = DateFormat.format("dd.MM.yyyy", today)
        // Fills the placeholders of dateRangeFormat with yesterday first, then today.
        return context.resources.getString(DetailsStrings.dateRangeFormat, *arrayOf(yesterdayString, todayString))
    }

    /**
     * An empty date and a non-empty one both come back unchanged, and no unit is added.
     */
    fun getMarkerValueText(context: Context, markerData: ChartMarkerData) =
        if (markerData.markerDate.isEmpty())
            ""
        else
            markerData.markerDate

    /**
     * The view is ignored, so this can be bound directly as a click handler that hides the marker.
     */
    fun onMarkerDismissClick(view: View? = null) {
        setTemperatureMarkerVisible(false)
    }

    /**
     * Returns a string with temperature marker value and its current unit
     */
    fun getTemperatureMarkerText(context: Context, markerData: ChartMarkerData): String = if (markerData.markerValue1.isEmpty())
        ""
    else
        markerData.markerValue1 + " " + context.resources.getString(DetailsStrings.temperatureUnit)

    /**
     * Returns a string with humidity marker value and its current unit
     */
    fun getHumidityMarkerText(context: Context, markerData: ChartMarkerData): String = if (markerData.markerValue2.isEmpty())
        ""
    else
        markerData.markerValue2 + " % RH"

    fun getChartListener(chart: BaseChart) = object : OnChartValueSelectedListener {
        override fun onNothingSelected() {
            setTemperatureMarkerVisible(false)
        }

        override fun onValueSelected(ev: Entry?, h: Highlight?) {
            if (ev == null || h == null)
                return

            // Both texts use the entry's x truncated to Int as the list index, and the date keeps
            // its default; the units are added later by buildMarkerData.
            val markerData = ChartMarkerData(
                markerValue1 = getTemperatureText(ev.x.toInt()),
                markerValue2 = getHumidityText(ev.x.toInt()),
            )

            // The data is set before the marker is made visible, so it appears with the new
            // values; the highlight is then passed on to highlightValue.
            setTemperatureMarkerData(markerData)
            setTemperatureMarkerVisible(true)
            highlightValue(chart, h)
        }
    }

    fun createChartData(deviceStats: StatisticsData): TemperatureData {
        val temperatureData = TemperatureData()
        val temperatureStats = deviceStats.getHourStats()
        val humidityStats2 = deviceStats.getWeekStats()

        // Without hour stats the returned data has no entries, and the shared field keeps its
        // previous stats.
        if (temperatureStats == null) {
            LoggerFacade.instance.logErrorWithTag(
                "TemperatureChartVM",
                "No temperatures available in the passed DeviceStatistics"
            )
            return temperatureData
        }

        // Missing humidity is only logged, and temperatures are still built.
        if (humidityStats2 == null) {
            LoggerFacade.instance.logErrorWithTag(
                "TemperatureChartVM",
                "No humidity available in the passed DeviceStatistics"
            )
        }

        val temperatureValues = temperatureStats.getValues().toMutableList().apply { reverse() }
        temperatureData.apply {
            // These fields are copied unchanged from the hour stats and describe only the
            // temperature series.
            measurementIntervalInSeconds = temperatureStats.getIndex()
            measurementValuesCount = temperatureStats.getCount()
            measurementTimeMillis = temperatureStats.getTime()
            state = temperatureStats.getDataState()
        }

        val factor = deviceStats.getAveragePower()
        for ((index, value) in temperatureValues.withIndex()) {
            // A null reading becomes an entry at y 0 in invalidTemperatureEntries, keeps its x
            // slot, and takes no part in the min and max.
            if (value == null) {
                temperatureData.invalidTemperatureEntries.add(
                    Entry(index.toFloat(), 0.0f)
                )
                continue
            }

            val chartEntryData = value.times(factor)
            temperatureData.validTemperatureEntries.add(Entry(index.toFloat(), chartEntryData))

            // The max and min are compared against whatever start values TemperatureData holds,
            // and only scaled values count.
            if (chartEntryData > temperatureData.maxTemperature)
                temperatureData.maxTemperature = chartEntryData

            if (chartEntryData < temperatureData.minTemperature)
                temperatureData.minTemperature = chartEntryData
        }

        if (humidityStats2 != null) {
            val humidityValues = humidityStats2.getValues().toMutableList().apply { reverse() }
            // A humidity entry's x is its index in the reversed week list, matching
            // getHumidityText; null readings are skipped and leave a gap, unlike temperatures.
            for ((xIndex, value) in humidityValues.withIndex()) {
                if (value != null)
                    temperatureData.humidityEntries.add(
                        Entry(xIndex.toFloat(), value.toFloat())
                    )
            }
        }

        // Assigned last, so the marker helpers only see stats whose entries were fully built.
        currentTemperatureDeviceStats = deviceStats
        return temperatureData
    }
}
