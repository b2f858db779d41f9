/*
 * Mutable holder for one temperature series as MPAndroidChart entries, split into valid readings,
 * invalid readings and humidity, with the value range, measurement timing and a DataState.
 */
package app.temperature

import app.automation.StatisticsData.DataState
import com.github.mikephil.charting.data.Entry

/**
 * Min starts at Float.MAX_VALUE and max at negative infinity, so the first reading folded in with
 * min or max replaces both.
 */
data class TemperatureData(
    val validTemperatureEntries: MutableList<Entry> = mutableListOf(),
    val invalidTemperatureEntries: MutableList<Entry> = mutableListOf(),
    val humidityEntries: MutableList<Entry> = mutableListOf(),
    var minTemperature: Float = Float.MAX_VALUE,
    var maxTemperature: Float = Float.NEGATIVE_INFINITY,
    var measurementIntervalInSeconds: Int = 0,
    var measurementValuesCount: Int = 0,
    var measurementTimeMillis: Long? = null,
    var state: DataState? = null
) {
    /**
     * Prints every entry list in full, so the text grows with the series.
     */
    override fun toString(): String =
        "TemperatureData(validTemperatureEntries=$validTemperatureEntries, " +
            "invalidTemperatureEntries=$invalidTemperatureEntries, humidityEntries=$humidityEntries, " +
            "minTemperature=$minTemperature, maxTemperature=$maxTemperature, " +
            "measurementIntervalInSeconds=$measurementIntervalInSeconds, " +
            "measurementValuesCount=$measurementValuesCount, measurementTimeMillis=$measurementTimeMillis, " +
            "state=$state)"
}
