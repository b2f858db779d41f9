package de.zalriza.efa.api.models.smarthome.common

/**
 * This data class represents the state of special temperature modes like boost or window open.
 * It is used in [ThermostatInterface].
 *
 * @property enabled represents if the mode is enabled
 * @property endTime represents the time when the mode ends
 */
data class SpecialModeData(
    val enabled: Boolean? = null,
    val endTime: Int? = null
)
