/*
 * Immutable holder for a chart marker's visibility flag, date and two value strings.
 */
package app.temperature

data class ChartMarkerData(
    val isChartMarkerVisible: Boolean = false,
    val markerDate: String = "",
    val markerValue1: String = "",
    val markerValue2: String = ""
)
