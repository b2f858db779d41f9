package de.zalriza.efa.api.models.smarthome.common

/**
 * Class ColorControlInterface:
 * - state: generic state of interface
 * - currentColorMode: current color mode of interface
 * - supportedColorModes: supported color modes of interface
 * - hsColor: current color settings in hue (H) and saturation (S) of interface
 * - colorTemperature: current color temperature settings in Kelvin (K) of interface
 * - activeHsColorPreset: active preset in interface
 * - isCustomColorSupported: bool indicating support of custom colors in interface
 */
data class ColorControlInterface(
    val state: GenericState? = null,
    val currentColorMode: ColorMode? = null,
    val supportedColorModes: List<ColorMode>? = null,
    val hsColor: HsColor? = null,
    val colorTemperature: Int? = null,
    val activeHsColorPreset: ActiveHsColorPreset? = null,
    val isCustomColorSupported: Boolean? = null
)
