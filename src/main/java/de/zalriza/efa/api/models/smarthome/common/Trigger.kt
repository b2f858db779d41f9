package de.zalriza.efa.api.models.smarthome.common

/**
 * A routine trigger of the box overview.
 */
data class Trigger(
    val uid: String,
    val ain: String,
    val name: String,
    val isActive: Boolean
)
