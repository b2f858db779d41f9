/*
 * Adapts a temperature sensor to the shared TemperatureUnit and Unit interfaces. It keeps a
 * mutable raw integer reading and an optional offset. The converted temperature comes unchanged
 * from the interface's default getter. Equality and hashing cover both ids, the raw reading and
 * the offset.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit as TemperatureUnitInterface
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

class TemperatureUnit(
    private val unitId: String,
    private var subDeviceId: String,
    override var rawTemperature: Int?,
    val offset: Int?

) : TemperatureUnitInterface, BaseUnit
{
    override val id: String get() {
        return this.unitId
    }

    override val name: String get() {
        return this.subDeviceId
    }

    companion object
    {
        const val SIZE: Int = 8
    }

    // The super<TemperatureUnitInterface> call names which inherited implementation to use, so the
    // result is whatever that interface's default computes.
    override val temperature: Float?
        get()
        {
            return super<TemperatureUnitInterface>.temperature
        }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is TemperatureUnit)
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
        // Two null readings count as equal, and a null never equals a number.
        if (this.rawTemperature != other.rawTemperature)
        {
            return false
        }
        return this.offset == other.offset
    }

    override fun hashCode(): Int
    {
        var result = this.unitId.hashCode()
        result = 31 * result + subDeviceId.hashCode()

        // A null reading or offset adds 0, so it hashes like a value of 0, because an Int hashes
        // to itself. The equals method still keeps the two apart.
        result = 31 * result + (this.rawTemperature?.hashCode() ?: 0)
        result = 31 * result + (this.offset?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        // The label temperature shows the raw reading, not the converted value from the
        // temperature property.
        return "TemperatureUnit(id=$unitId, subDeviceId=$subDeviceId, temperature=$rawTemperature, offset=$offset)"
    }
}
