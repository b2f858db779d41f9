/*
 * Pairs an out-of-limit flag with the limit involved, which may be null.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class TemperatureLimitData(
    val isTemperatureOutsideOfLimit: Boolean,
    val temperatureLimit: Float?
)
