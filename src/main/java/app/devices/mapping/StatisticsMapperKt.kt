/*
 * Converts smart-home statistics from the API model into the app's DeviceStatisticsImpl. The state
 * and period enums map one to one, UNKNOWN included, while values, count and interval are copied
 * into each series as they are. toStatistics drives the conversion and calls toModule for each
 * present module and for every energy entry. hasOutdatedModule works separately on the raw API
 * object and checks its modules for an invalid one.
 */
package app.devices.mapping

import app.automation.StatisticsData
import app.localconfig.DeviceStatisticsImpl
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.common.StatisticModule
import de.zalriza.efa.api.models.smarthome.common.StatisticsPeriod
import de.zalriza.efa.api.models.smarthome.common.StatisticsState

fun StatisticsPeriod.toPeriod(): StatisticsData.Interval {
    return when (this) {
        StatisticsPeriod.HOUR -> StatisticsData.Interval.HOUR
        StatisticsPeriod.DAY -> StatisticsData.Interval.DAY
        StatisticsPeriod.WEEK -> StatisticsData.Interval.WEEK
        StatisticsPeriod.MONTH -> StatisticsData.Interval.MONTH
        StatisticsPeriod.YEAR -> StatisticsData.Interval.YEAR
        StatisticsPeriod.TWO_YEARS -> StatisticsData.Interval.TWO_YEARS
        StatisticsPeriod.UNKNOWN -> StatisticsData.Interval.UNKNOWN
    }
}

fun StatisticsState.toState(): StatisticsData.DataState {
    return when (this) {
        StatisticsState.VALID -> StatisticsData.DataState.VALID
        StatisticsState.OUTDATED -> StatisticsData.DataState.OUTDATED
        StatisticsState.NOT_CONNECTED -> StatisticsData.DataState.NOT_CONNECTED
        StatisticsState.UNKNOWN -> StatisticsData.DataState.UNKNOWN
    }
}

/**
 * dataTime is scaled by 1000, so 60 becomes 60000, and a null dataTime stays null. A missing state
 * or period also stays null.
 */
fun StatisticModule.toModule(): DeviceStatisticsImpl.MeasurementSeriesImpl {
    return DeviceStatisticsImpl.MeasurementSeriesImpl(
        values = values,
        statisticsState = statisticsState?.toState(),
        period = period?.toPeriod(),
        count = count,
        interval = interval,
        dataTime = dataTime?.times(1000L),
    )
}

fun DeviceStatistics.toStatistics(): DeviceStatisticsImpl {
    return DeviceStatisticsImpl(
        temperature = temperature?.toModule(),
        humidity = humidity?.toModule(),
        energy = energy.map { it.toModule() },
        power = power?.toModule(),
        voltage = voltage?.toModule(),
        temperatureAccuracy = temperatureResolution,
        energyAccuracy = humidityResolution,
        powerAccuracy = powerResolution,
        voltageAccuracy = voltageResolution,
    )
}

/**
 * Collects power, voltage, temperature, every energy module and humidity, dropping nulls. If
 * nothing is left, it returns false. Otherwise the result is true when any module has valid set to
 * false. For example, a valid power module plus two energy modules, one of them invalid, gives
 * true.
 */
fun DeviceStatistics.hasOutdatedModule(): Boolean {
    return listOfNotNull(
        power,
        voltage,
        temperature,
        *energy.toTypedArray(),
        humidity,
    ).let {
        if (it.isEmpty()) {
            //there are no statistics available
            false
        } else {
            // there are statistics one of those needs to be outdated
            it.any { module -> !module.valid }
        }
    }
}
