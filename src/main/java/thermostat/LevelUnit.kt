/*
 * Models a level reading that can change after construction through setLevel, and exposes it as
 * the count of a CountUnit.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

public class LevelUnit(
    override val id: String,
    private val subDeviceId: String,
    internal var level: Int?
) : CountUnit, BaseUnit {

    public override val name: String
        get() = subDeviceId

    /**
     * count is read live from level, so it reflects the latest setLevel call.
     */
    public override val count: Int?
        get() = level

    /**
     * Because level feeds equals and hashCode, calling this changes the unit's hash, so it should
     * not be called while the unit is stored in a hash-based set or used as a map key.
     */
    public fun setLevel(level: Int?) {
        this.level = level
    }

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is LevelUnit) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (level != other.level) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        result = 31 * result + (level ?: 0)
        return result
    }

    override fun toString(): String = "LevelUnit(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "level=$level" +
            ")"

    public companion object
}
