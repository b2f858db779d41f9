package de.zalriza.efa.api.models.smarthome.common

/**
 * This class is used for the temperatures of [ThermostatInterface]
 *
 * @property mode is the [TemperatureMode]
 * @property celsius is the temperature in degrees celsius
 */
data class TemperatureData(
    val mode: TemperatureMode? = null,
    val celsius: Float? = null
)
