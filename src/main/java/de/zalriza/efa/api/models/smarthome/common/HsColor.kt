package de.zalriza.efa.api.models.smarthome.common

/**
 * Hue and saturation of a colour, as the box reports them for a colour control.
 */
data class HsColor(
    val hue: Int,
    val saturation: Int
)
