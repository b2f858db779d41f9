/*
 * Holds one box's color values as a ColorTable, remapping nameId and presetId onto the color
 * temperature members.
 */
package app.automation2

import app.automation.ColorTable

data class ColorDefault(
    val boxId: Long,
    override val hueIndex: Int,
    override val saturationIndex: Int,
    override val saturation: Int,
    override val hue: Int,
    var nameId: Int,
    val presetId: Int?
) : ColorTable {
    companion object {}
    /**
     * Reads nameId on each access, so reassigning nameId changes this value too.
     */
    override val colorTemperatureIndex: Int
        get() = nameId
    override val colorTemperature: Int?
        get() = presetId
}
