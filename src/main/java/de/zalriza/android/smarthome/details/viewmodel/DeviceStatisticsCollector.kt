package de.zalriza.android.smarthome.details.viewmodel

import app.automation.StatisticsData
import kotlinx.coroutines.flow.FlowCollector

/** Flow downstream that pushes the device statistics into `readStatistics()`. */
internal class DeviceStatisticsCollector(private val viewModel: DetailsViewModel) : FlowCollector<StatisticsData?> {
    override suspend fun emit(value: StatisticsData?) {
        // Null values are forwarded too, so observers must handle a cleared statistics entry.
        viewModel.readStatistics().m(value)
    }
}
