/*
 * Holds power bars and voltage points for a chart, with measurement timing and optional data
 * state. The entry lists can be filled in place.
 */
package app.temperature

import app.automation.StatisticsData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

data class PowerData(
    val powerEntries: MutableList<BarEntry> = mutableListOf(),
    val voltageEntries: MutableList<Entry> = mutableListOf(),
    var measurementIntervalInSeconds: Int = 0,
    var measurementValuesCount: Int = 0,
    var measurementTimeMillis: Long? = null,
    var state: StatisticsData.DataState? = null)
