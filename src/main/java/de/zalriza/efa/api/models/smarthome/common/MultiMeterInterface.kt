/*
 * Holds optional integer power, voltage, current and energy readings plus their state, all null by
 * default.
 */
package de.zalriza.efa.api.models.smarthome.common

data class MultiMeterInterface(
    val power: Int? = null,
    val voltage: Int? = null,
    val current: Int? = null,
    val energy: Int? = null,
    val state: GenericState? = null
)
