/*
 * Holds a comfort temperature as Gson maps it: a required mode taken from one of four JSON strings
 * and an optional Celsius value. equals and hashCode work by value over both.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

class IFThermostatOverviewAllOfComfortTemperature(
    @field:SerializedName("celsius")
    var celsius: BigDecimal? = null,
    @field:SerializedName("mode")
    var mode: Mode
) : Serializable {
enum class Mode {
    @SerializedName("temperature")
    TEMPERATURE,

    @SerializedName("on")
    ON,

    @SerializedName("off")
    OFF,

    @SerializedName("unknown")
    UNKNOWN
}

override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IFThermostatOverviewAllOfComfortTemperature) return false
    if (mode != other.mode) return false
    // BigDecimal.equals also compares scale, so 21.0 and 21.00 count as unequal here.
    if (celsius != other.celsius) return false
    return true
}

override fun hashCode(): Int {
    var result = mode.hashCode()
    // When celsius is null, Kotlin's Any?.hashCode() returns 0, so no explicit null check is
    // needed.
    result = 31 * result + celsius.hashCode()
    return result
}

override fun toString(): String {
    return "IFThermostatOverviewAllOfComfortTemperature(mode=$mode, celsius=$celsius)"
}
}
