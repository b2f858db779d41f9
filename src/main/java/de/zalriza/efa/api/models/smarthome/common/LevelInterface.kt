/*
 * Holds an optional integer level and its state, both null by default.
 */
package de.zalriza.efa.api.models.smarthome.common

data class LevelInterface(
    val level: Int? = null,
    val state: GenericState? = null
)
