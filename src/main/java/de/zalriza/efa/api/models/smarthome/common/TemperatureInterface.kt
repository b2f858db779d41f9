package de.zalriza.efa.api.models.smarthome.common

/**
 * This data class holds a temperature reading.
 *
 * @property celsius is the current temperature
 * @property state is a [GenericState]
 */
data class TemperatureInterface(
    val celsius: Float? = null,
    val state: GenericState? = null
)
