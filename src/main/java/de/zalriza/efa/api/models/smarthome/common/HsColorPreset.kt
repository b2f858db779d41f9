package de.zalriza.efa.api.models.smarthome.common

/**
 * Class HsColorPreset:
 * - id: id of preset
 * - nameId: name id of preset
 * - hue: hue (H) setting of preset
 * - saturation: saturation (S) setting of preset
 * - hueIndex: hue index number of preset
 * - saturationIndex: saturation index number of preset
 */
data class HsColorPreset(
    val id: Int?,
    val nameId: Int,
    val hue: Int,
    val saturation: Int,
    val hueIndex: Int,
    val saturationIndex: Int
)
