/*
 * Identifies a motor blind as a marker unit that carries no reading, only an id and the sub-device
 * id used as its name.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

public class MotorBlindUnit(
    override val id: String,
    private val subDeviceId: String
) : MarkerUnit, BaseUnit {

    public override val name: String
        get() = subDeviceId

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is MotorBlindUnit) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        return true
    }

    /**
     * With no other state, two units are equal exactly when id and subDeviceId match, and the hash
     * mixes just those two strings.
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        return result
    }

    override fun toString(): String = "MotorBlindUnit(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId" +
            ")"
}
