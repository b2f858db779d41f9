package de.zalriza.android.smarthome.details.viewmodel

import app.automation.StatisticsData

/** Resolves a device statistics by the provided device key. */
internal class DeviceStatisticsLookup {
    /**
     * Returns null when the key is absent, leaving the caller to decide what a missing statistic
     * means.
     */
    operator fun invoke(key: String, deviceStatisticsMap: Map<String, StatisticsData>): StatisticsData? =
        deviceStatisticsMap[key]
}
