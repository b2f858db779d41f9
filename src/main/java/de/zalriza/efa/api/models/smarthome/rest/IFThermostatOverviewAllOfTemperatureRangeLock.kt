/*
 * Models the optional minimum and maximum temperatures a thermostat is held to, plus an optional
 * lock flag. equals, hashCode and toString cover all three.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class IFThermostatOverviewAllOfTemperatureRangeLock(
    @field:SerializedName("minimum")
    val minimum: HelperTemperature? = null,
    @field:SerializedName("maximum")
    val maximum: HelperTemperature? = null,
    @field:SerializedName("isTemperatureLock")
    val isTemperatureLock: Boolean? = null
) : Serializable {
override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IFThermostatOverviewAllOfTemperatureRangeLock) return false
    if (minimum != other.minimum) return false
    if (maximum != other.maximum) return false
    if (isTemperatureLock != other.isTemperatureLock) return false
    return true
}

/**
 * Worked example: with both bounds null and isTemperatureLock true, result goes 0, then 31*0+0 =
 * 0, then 31*0+1231 = 1231, because Boolean true hashes to 1231. With all three null the result is
 * 0.
 */
override fun hashCode(): Int {
    var result = minimum?.hashCode() ?: 0
    result = 31 * result + (maximum?.hashCode() ?: 0)
    result = 31 * result + (isTemperatureLock?.hashCode() ?: 0)
    return result
}

override fun toString(): String {
    return "IFThermostatOverviewAllOfTemperatureRangeLock(minimum=$minimum, maximum=$maximum, isTemperatureLock=$isTemperatureLock)"
}
}
