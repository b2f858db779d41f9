/*
 * Holds a required state and a nullable list of SmartMeterState flags, neither with a default.
 */
package de.zalriza.efa.api.models.smarthome.common

data class SmartMeterInterface(
    val state: GenericState,
    val smartMeterStates: List<SmartMeterState>?
)
