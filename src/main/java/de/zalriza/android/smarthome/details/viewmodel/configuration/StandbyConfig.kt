/*
 * Holds standby settings: disabled, with no power threshold or duration, by default.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class StandbyConfig(
    val enabled: Boolean = false,
    val powerThreshold: Int? = null,
    val duration: Int? = null,
)
