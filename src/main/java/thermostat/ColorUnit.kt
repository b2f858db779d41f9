/*
 * Holds one color unit's state and exposes it through the base unit and color unit interfaces.
 * Reads of interface properties forward to constructor fields, and writes go through setter
 * methods that store into those fields. Brightness and on/off writes throw instead.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

data class ColorUnit(

    override val id: String,
    var subDeviceId: String,

    @set:JvmName("putSaturation") override var saturation: Int?,
    @set:JvmName("putHue") override var hue: Int?,
    var saturationCustomValue: Int?,
    var hueCustomValue: Int?,
    @set:JvmName("putColorTemperature") override var colorTemperature: Int?,
    
    var currentMode: ColorMode,
    var isDefaultColorActive: Boolean?,
    val isCustomColorConfigurationSupported: Boolean?,

    ) : BaseUnit, de.zalriza.android.smarthome.commondata.models.units.ColorUnit {

    // Declared outside the constructor, so it is not part of equals/hashCode/toString
    override var supportedModes: List<ColorMode> = emptyList()

    /**
     * The name is the subDeviceId, so changing subDeviceId also changes the reported name.
     */
    override val name: String
        get() = subDeviceId
    override val mode: ColorMode
        get() = currentMode
    override val autoMode: Boolean?
        get() = isDefaultColorActive
    /**
     * Reports isCustomColorConfigurationSupported and passes on its null.
     */
    override val on: Boolean?
        get() = isCustomColorConfigurationSupported
    override val targetHue: Int?
        get() = hueCustomValue
    override val targetSaturation: Int?
        get() = saturationCustomValue

    /**
     * Any mode is accepted, because supportedModes is not consulted.
     */
    override fun setMode(mode: ColorMode) {
        currentMode = mode
    }

    // The unit has no brightness or switch of its own (level and on/off units carry those).
    override fun setBrightness(brightness: Int?) = throw UnsupportedOperationException()

    /**
     * Throws for every argument, null included.
     */
    override fun setOn(on: Boolean?) = throw UnsupportedOperationException()

    /**
     * Without the putHue JvmName, the property's generated setter would clash on the JVM with this
     * method; the same holds for saturation and colorTemperature.
     */
    override fun setHue(hue: Int?) {
        this.hue = hue
    }

    override fun setSaturation(saturation: Int?) {
        this.saturation = saturation
    }

    /**
     * Writes hueCustomValue, which targetHue reads back; hue itself is untouched.
     */
    override fun setTargetHue(targetHue: Int?) {
        hueCustomValue = targetHue
    }

    override fun setColorTemperature(colorTemperatur: Int?) {
        colorTemperature = colorTemperatur
    }

    companion object
}
