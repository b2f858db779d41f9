/*
 * Holds an optional relative humidity reading and its state, both null by default.
 */
package de.zalriza.efa.api.models.smarthome.common

data class HumidityInterface(
    val relativeHumidity: Int? = null,
    val state: GenericState? = null
)
