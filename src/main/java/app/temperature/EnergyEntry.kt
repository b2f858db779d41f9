/*
 * Wraps a chart BarEntry with optional marker data, an optional x-axis label and a placeholder
 * flag. The secondary constructor builds the BarEntry from raw x and y.
 */
package app.temperature

import com.github.mikephil.charting.data.BarEntry

data class EnergyEntry(
    val barEntry: BarEntry,
    val chartMarkerData: ChartMarkerData?,
    val xAxisLabel: String?,
    val isPlaceholderEntry: Boolean) {

    constructor(x: Float,
                y: Float,
                chartMarkerData: ChartMarkerData? = null,
                xAxisLabel: String? = null,
                isPlaceholderEntry: Boolean = false)
            : this(BarEntry(x, y), chartMarkerData, xAxisLabel, isPlaceholderEntry)

    /**
     * Builds a fresh BarEntry at the new x and keeps the other fields, leaving this entry's
     * BarEntry unchanged.
     */
    fun withX(x: Float): EnergyEntry {
        return EnergyEntry(x, barEntry.y, chartMarkerData, xAxisLabel, isPlaceholderEntry)
    }
}
