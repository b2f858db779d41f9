/*
 * Asks the repository to sync one sub device's data, starting from the first timestamp in its
 * known statistics series.
 */
package de.zalriza.android.smarthome.details.viewmodel

import app.automation.DeviceEntry
import app.automation.StatisticsData

/** Synchronises chart data for a single sub device. */
internal class LoadChartDataSubDevice(
    private val viewModel: DetailsViewModel,
    private val subDevice: DeviceEntry,
    private val deviceStatistics: StatisticsData?,
) {
    suspend operator fun invoke() {
        // With no statistics or an empty series, this is null, and null is passed on unchanged.
        val oldestTimestamp = deviceStatistics?.getSeries()?.firstOrNull()?.getTime()
        viewModel.readSmartHomeRepository().syncData(subDevice.id, oldestTimestamp)
    }
}
