/*
 * Wraps a humidity reading from a sub-device as a unit that is both a PositionUnit and the base
 * Unit type, with all of its state fixed at construction.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.PositionUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

/**
 * Humidity unit that exposes its relative humidity through the generic humidity property.
 */
public class HumidityUnit(
    override val id: String,
    private val subDeviceId: String,
    private val relativeHumidity: Int?
) : PositionUnit, BaseUnit {

    /**
     * The name is the sub-device id itself, so two units on the same sub-device share a name but
     * can still differ by id.
     */
    public override val name: String
        get() = subDeviceId

    /**
     * humidity is the relative humidity unchanged, so null means no reading.
     */
    public override val humidity: Int?
        get() = relativeHumidity

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is HumidityUnit) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (relativeHumidity != other.relativeHumidity) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        // A missing reading adds 0 here, the same as a reading of 0; equals keeps the two apart
        // because it compares the nullable values directly.
        result = 31 * result + (relativeHumidity ?: 0)
        return result
    }

    override fun toString(): String = "HumidityUnit(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "relativeHumidity=$relativeHumidity" +
            ")"

    /**
     * The companion declares no members; it only gives HumidityUnit.Companion a name that
     * extension functions can attach to.
     */
    public companion object
}
