/*
 * Models a unit with color state as nullable read-only values, and setters that may throw
 * UnsupportedOperationException. The default methods derive checks from those values: hue must be
 * in 0–359, saturation in 0–255 and color temperature in 2700–6500. isSameColorAs compares only
 * the fields that matter for the mode the two units share.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface ColorUnit : Unit {
    enum class ColorMode {
        UNKNOWN,
        RGB,
        COLOR_TEMPERATURE;
    }

    @get:Throws(UnsupportedOperationException::class)
    val mode: ColorMode

    @get:Throws(UnsupportedOperationException::class)
    val supportedModes: List<ColorMode>

    val autoMode: Boolean?
    val on: Boolean?
    val hue: Int?
    val saturation: Int?
    val colorTemperature: Int?
    val targetHue: Int?
    val targetSaturation: Int?

    fun isOn(): Boolean = on == true;
    /**
     * This is true only when on is exactly true and autoMode is exactly false, so null in either
     * gives false; reading mode may throw.
     */
    fun isManualRgb(): Boolean = mode == ColorMode.RGB && on == true && autoMode == false

    fun isValidRgb(): Boolean {
        // Both ranges are inclusive, and a null value fails the check; hue 0 with saturation 255
        // passes, but hue 360 fails.
        return IntRange(0, 359).contains(hue) && IntRange(0, 255).contains(
            saturation
        )
    }

    fun isValidRgbTarget(): Boolean {
        return IntRange(0, 359).contains(targetHue) && IntRange(0, 255).contains(
            targetSaturation
        )
    }

    @Throws(UnsupportedOperationException::class)
    fun setMode(mode: ColorMode)

    @Throws(UnsupportedOperationException::class)
    fun setBrightness(brightness: Int?)

    @Throws(UnsupportedOperationException::class)
    fun setHue(hue: Int?)

    @Throws(UnsupportedOperationException::class)
    fun setSaturation(saturation: Int?)

    @Throws(UnsupportedOperationException::class)
    fun setTargetHue(targetHue: Int?)

    @Throws(UnsupportedOperationException::class)
    fun setOn(on: Boolean?)

    @Throws(UnsupportedOperationException::class)
    fun setColorTemperature(colorTemperatur: Int?)

    fun isColorTemperatureValid(): Boolean {
        // A null colorTemperature fails the check; for example, 2700 passes and 2699 fails.
        return IntRange(2700, 6500).contains(colorTemperature)
    }

    @Throws(UnsupportedOperationException::class)
    fun isSameColorAs(otherUnit: ColorUnit): Boolean {
        // Units with different modes, or that are both UNKNOWN, are never the same color. Two RGB
        // units whose hue and saturation are all null compare equal.
        if (mode == otherUnit.mode) {
            when (mode) {
                ColorMode.RGB -> return hue == otherUnit.hue && saturation == otherUnit.saturation
                ColorMode.COLOR_TEMPERATURE -> return colorTemperature == otherUnit.colorTemperature
                else -> return false
            }
        }
        return false
    }

}
