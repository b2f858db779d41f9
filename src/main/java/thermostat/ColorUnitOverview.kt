/*
 * Holds a read-only summary of a colour unit for the button-level view: current and custom hue and
 * saturation, colour temperature, the current ColorMode and two optional flags about default and
 * custom colour settings. Every constructor value is fixed, and only entries can be reassigned
 * after construction. Equality, hashing and the text form are written out by hand and cover every
 * constructor value, with subDeviceId also serving as the name.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode

public class ColorUnitOverview(
    public override val id: String,
    private val subDeviceId: String,
    public val saturation: Int?,
    public val hue: Int?,
    public val saturationCustomValue: Int?,
    public val hueCustomValue: Int?,
    public val colorTemperature: Int?,
    public val currentMode: ColorMode,
    public val isDefaultColorActive: Boolean?,
    public val isCustomColorConfigurationSupported: Boolean?
) : ButtonUnitBase {

    /**
     * name has no field of its own; it returns subDeviceId, which is otherwise private.
     */
    public override val name: String
        get() = subDeviceId

    /**
     * entries takes part in none of equals, hashCode or toString, so two overviews that differ
     * only in entries compare equal, and reassigning it leaves the hash unchanged.
     */
    public var entries: List<ColorModeSupport> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is ColorUnitOverview) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (saturation != other.saturation) return false
        if (hue != other.hue) return false
        if (saturationCustomValue != other.saturationCustomValue) return false
        if (hueCustomValue != other.hueCustomValue) return false
        if (colorTemperature != other.colorTemperature) return false
        if (currentMode != other.currentMode) return false
        if (isDefaultColorActive != other.isDefaultColorActive) return false
        if (isCustomColorConfigurationSupported != other.isCustomColorConfigurationSupported) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        // Each null number adds 0, so a null saturation and a saturation of 0 hash alike, while
        // equals still tells them apart.
        result = 31 * result + (saturation ?: 0)
        result = 31 * result + (hue ?: 0)
        result = 31 * result + (saturationCustomValue ?: 0)
        result = 31 * result + (hueCustomValue ?: 0)
        result = 31 * result + (colorTemperature ?: 0)
        result = 31 * result + (currentMode.hashCode())
        result = 31 * result + (isDefaultColorActive?.hashCode() ?: 0)
        result = 31 * result + (isCustomColorConfigurationSupported?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ColorUnitOverview(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "saturation=$saturation, " +
            "hue=$hue, " +
            "saturationCustomValue=$saturationCustomValue, " +
            "hueCustomValue=$hueCustomValue, " +
            "colorTemperature=$colorTemperature, " +
            "currentMode=$currentMode, " +
            "isDefaultColorActive=$isDefaultColorActive, " +
            "isCustomColorConfigurationSupported=$isCustomColorConfigurationSupported" +
            ")"
}
