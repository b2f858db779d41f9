/*
 * Holds a mutable snapshot of one color unit and implements ColorUnit over private fields: current
 * and target hue and saturation, color temperature, mode and the default-color flag. Interface
 * setters write these fields and the getters read them back, so name maps to subDeviceId and
 * autoMode maps to isDefaultColorActive.
 */
package app.localconfig

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode

/**
 * As a data class, equals and hashCode cover every constructor field, including the private
 * mutable ones, so changing a value after it is used as a hash key makes it unfindable.
 */
data class ColorUnitFat(override val id: String,
                        private val subDeviceId: String,
                        @set:JvmName("putSaturation") override var saturation: Int?,
                        @set:JvmName("putHue") override var hue: Int?,
                        @set:JvmName("putColorTemperature") override var colorTemperature: Int?,
                        private var currentMode: ColorMode,
                        override val supportedModes: List<ColorMode>,
                        private var saturationCustomValue: Int?,
                        private var hueCustomValue: Int?,
                        private var isDefaultColorActive: Boolean?,
                        private val isCustomColorConfigurationSupported: Boolean?) : ColorUnit {

    override val name: String
        get() = subDeviceId

    override val mode: ColorMode
        get() = currentMode

    override fun setSaturation(saturation: Int?) {
        this.saturation = saturation
    }

    /**
     * on returns isCustomColorConfigurationSupported rather than an on/off state.
     */
    override val on: Boolean?
        get() = isCustomColorConfigurationSupported

    /**
     * Writes the value that targetSaturation reads, not the current saturation.
     */
    fun setTargetSaturation(saturation: Int?) {
        saturationCustomValue = saturation
    }

    override fun setColorTemperature(colorTemperature: Int?) {
        this.colorTemperature = colorTemperature
    }

    override fun setMode(mode: ColorMode) {
        currentMode = mode
    }

    override val autoMode: Boolean?
        get() = isDefaultColorActive

    fun setAutoMode(autoMode: Boolean?) {
        isDefaultColorActive = autoMode
    }

    override fun setHue(hue: Int?) {
        this.hue = hue
    }

    override val targetSaturation: Int?
        get() = saturationCustomValue

    override val targetHue: Int?
        get() = hueCustomValue

    override fun setTargetHue(hue: Int?) {
        hueCustomValue = hue
    }

    // The snapshot has no brightness or switch of its own (level and on/off units carry those).
    override fun setBrightness(brightness: Int?) = throw UnsupportedOperationException()

    override fun setOn(on: Boolean?) = throw UnsupportedOperationException()
}
