/*
 * Holds a thermostat's allowed temperature range as a Gson-bound, Serializable value object with a
 * lower and an upper bound and two lock flags. When a caller omits enabled, the constructor copies
 * temperatureLockEnabled into it, but afterwards the two are stored and compared as separate
 * fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Configuration Temperature range lock
 *
 *
 * @param temperatureLockEnabled Temperature range lock enabled (or not)
 */
class IFThermostatConfigAllOfTemperatureRangeLock(
    @SerializedName(value = "minimum") val minimum: HelperTemperature? = null, // Defined temperature
    @SerializedName(value = "maximum") val maximum: HelperTemperature? = null, // Defined temperature
    @SerializedName(value = "temperatureLockEnabled") val temperatureLockEnabled: Boolean? = null, // Temperature range lock enabled (or not)
    @SerializedName(value = "enabled") private val enabled: Boolean? = temperatureLockEnabled, // defaults to temperatureLockEnabled
) : Serializable {

    /**
     * Equal only if all four fields match, each compared null-safely with !=.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IFThermostatConfigAllOfTemperatureRangeLock) return false

        if (minimum != o.minimum) return false
        if (maximum != o.maximum) return false
        if (temperatureLockEnabled != o.temperatureLockEnabled) return false
        if (enabled != o.enabled) return false

        return true
    }

    /**
     * Example: both bounds null and both flags true give 0, then 0, then 31*0+1231 = 1231, then
     * 31*1231+1231 = 39392, since true hashes to 1231.
     */
    override fun hashCode(): Int {
        var result = minimum?.hashCode() ?: 0
        result = 31 * result + (maximum?.hashCode() ?: 0)
        result = 31 * result + (temperatureLockEnabled?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFThermostatConfigAllOfTemperatureRangeLock(" +
                "minimum=$minimum, " +
                "maximum=$maximum, " +
                "temperatureLockEnabled=$temperatureLockEnabled, " +
                "enabled=$enabled)"
    }
}
