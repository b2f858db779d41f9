package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode as ColorMode2
import de.zalriza.android.smarthome.commondata.models.units.Unit as Unit2

/**
 * Every constructor field, including nullable color values, takes part in equality; supportedModes
 * below does not, so two units differing only there compare equal.
 */
data class ColorUnit(

    override val id: String,
    override var subDeviceId: String,

    override var saturation: Int?,
    override var hue: Int?,
    override var saturationCustomValue: Int?,
    override var hueCustomValue: Int?,
    override var colorTemperature: Int?,
    
    override var currentMode: ColorMode2,
    override var isDefaultColorActive: Boolean?,
    override val isCustomColorConfigurationSupported: Boolean?,

    ) : Unit2, de.zalriza.android.smarthome.commondata.models.units.ColorUnit {

    // Declared outside the constructor, so it is not part of equals/hashCode/toString
    override var supportedModes: List<ColorMode2>? = emptyList()

    companion object
}
