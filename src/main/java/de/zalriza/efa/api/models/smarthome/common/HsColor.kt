package de.zalriza.efa.api.models.smarthome.common

/**
 * A colour as hue and saturation.
 */
data class HsColor(
    val hue: Int,
    val saturation: Int
)
