/*
 * Carries one meter reading of a sub-device: power, voltage and energy are fixed at construction,
 * while the price per kWh and the energy data time can be reassigned. The MeasuringUnit properties
 * expose private fields under new names, power as currentPower and energy as meterReading, while
 * voltage stays public as it is. Every value, the two mutable ones included, enters equals,
 * hashCode and toString, so reassigning priceKwh or energyDataTime changes both equality and hash.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

public class PowerMeterUnit(
    override val id: String,
    private val subDeviceId: String,
    private val power: Int?,
    public val voltage: Int?,
    private val energy: Int?,
    public var priceKwh: Float?,
    public var energyDataTime: Long?
) : MeasuringUnit, BaseUnit {

    public override val name: String
        get() = subDeviceId

    /**
     * currentPower returns power unchanged, null included.
     */
    public override val currentPower: Int?
        get() = power

    /**
     * meterReading returns energy unchanged, null included.
     */
    public override val meterReading: Int?
        get() = energy

    /**
     * pricePerKwh reads the mutable price, so it changes whenever priceKwh is reassigned.
     */
    public override val pricePerKwh: Float?
        get() = priceKwh

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is PowerMeterUnit) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (power != other.power) return false
        if (voltage != other.voltage) return false
        if (energy != other.energy) return false
        if (priceKwh != other.priceKwh) return false
        if (energyDataTime != other.energyDataTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        result = 31 * result + (power ?: 0)
        result = 31 * result + (voltage ?: 0)
        result = 31 * result + (energy ?: 0)
        // The nullable Float and Long use their own hashCode, and a null adds 0.
        result = 31 * result + (priceKwh?.hashCode() ?: 0)
        result = 31 * result + (energyDataTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "PowerMeterUnit(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "power=$power, " +
            "voltage=$voltage, " +
            "energy=$energy, " +
            "priceKwh=$priceKwh, " +
            "energyDataTime=$energyDataTime" +
            ")"

    public companion object
}
