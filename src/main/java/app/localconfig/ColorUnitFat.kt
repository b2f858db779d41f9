package app.localconfig

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode2

/**
 * Mutable data class: equals and hashCode change when a setter runs, so don't mutate an instance
 * while it is held as a hash key.
 */
data class ColorUnitFat(internal val id: String,
                        private val subDeviceId: String,
                        private var saturation: Int?,
                        private var hue: Int?,
                        private var colorTemperature: Int?,
                        private var currentMode: ColorMode2,
                        private val supportedModes: List<ColorMode2>,
                        private var saturationCustomValue: Int?,
                        private var hueCustomValue: Int?,
                        private var isDefaultColorActive: Boolean?,
                        private val isCustomColorConfigurationSupported: Boolean?) : ColorUnit {

    override fun getColorTemperature(): Int? = colorTemperature

    override fun getMode(): ColorMode2 = currentMode

    override fun setSaturation(saturation: Int?) {
        this.saturation = saturation
    }

    /**
     * getOn returns isCustomColorConfigurationSupported rather than an on/off state.
     */
    override fun getOn(): Boolean? = isCustomColorConfigurationSupported

    override fun getId(): String = id

    /**
     * Target setters write the custom values (saturationCustomValue, hueCustomValue), separate
     * from the current saturation and hue.
     */
    override fun setTargetSaturation(saturation: Int?) {
        saturationCustomValue = saturation
    }

    override fun setColorTemperature(colorTemperature: Int?) {
        this.colorTemperature = colorTemperature
    }

    override fun setMode(mode: ColorMode2) {
        currentMode = mode
    }

    /**
     * The auto mode is backed by isDefaultColorActive.
     */
    override fun getAutoMode(): Boolean? {
        return isDefaultColorActive
    }

    override fun getHue(): Int? = hue

    override fun setAutoMode(autoMode: Boolean?) {
        isDefaultColorActive = autoMode
    }

    override fun setHue(hue: Int?) {
        this.hue = hue
    }

    override fun getTargetSaturation(): Int? = saturationCustomValue

    override fun getTargetHue(): Int? = hueCustomValue

    override fun setTargetHue(hue: Int?) {
        hueCustomValue = hue
    }

    override fun getSaturation(): Int? = saturation

    override fun getSupportedModes(): List<ColorMode2> = supportedModes
}
