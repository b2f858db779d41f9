package de.zalriza.efa.api.models.smarthome.common

/**
 * Color.
 */
data class ActiveHsColorPreset(
    /**
     * The hue of the color.
     */
    val hueFromPalette: Int? = null,
    /**
     * The saturation of the color.
     */
    val saturationFromPalette: Int? = null,

    // Identifier of the color name.
    private val nameId: Int? = null,

    // Refers to the preset identifier.
    private val presetId: Int? = null
)
