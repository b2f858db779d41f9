/*
 * Holds the chart marker's visibility and its formatted date and value text.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

data class EnergyChartMarkerData(
    val isChartMarkerVisible: Boolean,
    val markerDate: String,
    val markerValue1: String,
)
