/*
 * Models a switch for the shared Unit and ModeUnit interfaces. It takes id and name from the unit
 * and sub-device ids, and isLocked reports the software lock flag. Equality, hashing and the text
 * form cover all five constructor values, so assigning a new state makes the unit unequal to a
 * copy taken earlier.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

class SwitchUnit(
        private val unitId: String,
        private var subDeviceId: String,
        override var state: Int,
        override val mode: String?,
        private val lockedBySoftware: Boolean

) : ModeUnit, BaseUnit
{
    override val id: String get() {
        return this.unitId
    }

    override val name: String get() {
        return this.subDeviceId
    }

    // Exposes the private lockedBySoftware flag under the interface name isLocked.
    override val isLocked: Boolean get() {
        return this.lockedBySoftware
    }

    companion object
    {
        const val SIZE: Int = 8
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SwitchUnit)
        {
            return false
        }
        if (this.unitId != other.unitId)
        {
            return false
        }
        if (this.subDeviceId != other.subDeviceId)
        {
            return false
        }
        if (this.state != other.state)
        {
            return false
        }
        if (this.mode != other.mode)
        {
            return false
        }
        // The last field is compared and returned directly, so the method returns true only after
        // all five values match.
        return this.lockedBySoftware == other.lockedBySoftware
    }

    override fun hashCode(): Int
    {
        var result = this.unitId.hashCode()
        result = 31 * result + subDeviceId.hashCode()
        // state is a plain Int, so it is added as it is instead of through hashCode.
        result = 31 * result + state

        // A null mode adds 0, the same as a mode whose hash is 0; equals still tells these two
        // cases apart.
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + lockedBySoftware.hashCode()

        return result
    }

    override fun toString(): String
    {
        return "SwitchUnit(id=$unitId, subDeviceId=$subDeviceId, state=$state, mode=$mode, isLockedBySoftware=$lockedBySoftware)"
    }
}
