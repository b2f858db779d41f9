/*
 * Adapts a smart meter to the shared Unit interface by returning the unit id as id and the
 * sub-device id as name. Equality, hashing and the text form use only these two strings, so two
 * instances built from the same ids are interchangeable.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

class SmartMeterUnit(
        private val unitId: String,
        private var subDeviceId: String

) : BaseUnit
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
        if (other !is SmartMeterUnit)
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

    // Mixes exactly the fields that equals compares, so equal units always give equal hash codes;
    // for example, swapping unitId and subDeviceId usually gives a different result.
    override fun hashCode(): Int
    {
        var result = this.unitId.hashCode()
        result = 31 * result + subDeviceId.hashCode()

        return result
    }

    override fun toString(): String
    {
        return "SmartMeterUnit(id=$unitId, subDeviceId=$subDeviceId)"
    }
}
