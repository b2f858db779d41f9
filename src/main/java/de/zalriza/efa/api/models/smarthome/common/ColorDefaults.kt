package de.zalriza.efa.api.models.smarthome.common

/**
 * Class ColorDefaults:
 * - colorTemperatures: color temperatures in Kelvin (K) supported by device
 * - hsColorPresets: presets of colors supported by device
 */
data class ColorDefaults(
    val colorTemperatures: List<Int>,
    val hsColorPresets: List<HsColorPreset>
)
