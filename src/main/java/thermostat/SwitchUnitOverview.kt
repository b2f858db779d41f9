/*
 * Holds an immutable button view of a switch. When no values are given, state, mode and the lock
 * flag default to -1, null and false. Equality and hashing cover all five values, so the overview
 * changes identity whenever any reading differs.
 */
package thermostat

class SwitchUnitOverview (
        private val unitId: String,
        private var subDeviceId: String,

        val state: Int = -1,
        val mode: String? = null,
        val isLockedBySoftware: Boolean = false

) : ButtonUnitBase
{
    override val id: String get() {
        return this.unitId
    }

    override val name: String get() {
        return this.subDeviceId
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SwitchUnitOverview)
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
        // The lock flag is compared last, and its result becomes the return value.
        return this.isLockedBySoftware == other.isLockedBySoftware
    }

    override fun hashCode(): Int
    {
        var result = this.unitId.hashCode()
        result = 31 * result + subDeviceId.hashCode()
        // The Int state is added directly; mode and the lock flag follow in the same order equals
        // checks them.
        result = 31 * result + state

        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + isLockedBySoftware.hashCode()

        return result
    }

    override fun toString(): String
    {
        return "SwitchUnitOverview(id=$unitId, subDeviceId=$subDeviceId, state=$state, mode=$mode, isLockedBySoftware=$isLockedBySoftware)"
    }
}
