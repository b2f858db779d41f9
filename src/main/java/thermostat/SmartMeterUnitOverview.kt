/*
 * Gives a button view of one smart meter, carrying its id, its sub-device name and a replaceable
 * list of unit states.
 */
package thermostat

class SmartMeterUnitOverview (
        private val unitId: String,
        private var subDeviceId: String

) : ButtonUnitBase
{
    // Starts empty. The list is left out of equals, hashCode and toString, so two overviews with
    // the same ids are equal even when their state lists differ.
    var units = listOf<SmartMeterUnitState>()

    override val id: String get() {
        return this.unitId
    }

    override val name: String get() {
        return this.subDeviceId
    }

    // Compares only the two ids, matching hashCode below.
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SmartMeterUnitOverview)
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
        return true
    }

    override fun hashCode(): Int
    {
        var result = this.unitId.hashCode()
        result = 31 * result + subDeviceId.hashCode()

        return result
    }

    override fun toString(): String
    {
        return "SmartMeterUnitOverview(id=$unitId, subDeviceId=$subDeviceId)"
    }
}
