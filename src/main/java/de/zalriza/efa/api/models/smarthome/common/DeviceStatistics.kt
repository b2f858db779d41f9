package de.zalriza.efa.api.models.smarthome.common

/**
 * Class DeviceStatistics:
 * - temperature: temperature statistics of device
 * - voltage: voltage statistics of device
 * - power: power statistics of device
 * - energy: energy statistics of device
 * - humidity: humidity statistics of device
 * - temperatureResolution: temperature resolution of device
 * - voltageResolution: voltage resolution of device
 * - powerResolution: power resolution of device
 * - humidityResolution: humidity resolution of device
 */
data class DeviceStatistics(
    val temperature: StatisticModule?,
    val voltage: StatisticModule?,
    val power: StatisticModule?,
    val energy: List<StatisticModule>,
    val humidity: StatisticModule?
) {
    /**
     * These resolutions are fixed class members, not constructor parameters, so they are left out
     * of equals, hashCode, copy and toString. For example, a raw temperature of 215 times 0.1
     * gives 21.5.
     */
    val temperatureResolution: Float = 0.1f
    val voltageResolution: Float = 0.001f
    val powerResolution: Float = 0.001f
    val humidityResolution: Float = 1.0f
}
