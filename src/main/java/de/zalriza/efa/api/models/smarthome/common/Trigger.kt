package de.zalriza.efa.api.models.smarthome.common

/**
 * A smart-home trigger (routine) of the box and whether it is active.
 */
data class Trigger(
    val uid: String,
    val ain: String,
    val name: String,
    val isActive: Boolean
)
