/*
 * Holds optional minimum and maximum temperatures plus a temperature-lock flag, each null by
 * default.
 */
package de.zalriza.efa.api.models.smarthome.common

data class RangeLogData(
    val minimum: TemperatureData? = null,
    val maximum: TemperatureData? = null,
    val isTemperatureLock: Boolean? = null
)
