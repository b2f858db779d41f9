/*
 * Describes a thermostat set-point as a required mode with optional absolute and relative Celsius
 * values, mapped to JSON by Gson. equals, hashCode and toString cover all three fields, and each
 * needs mode to be assigned first.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class IFTemplateThermostatSetPointTemperature : Serializable {

    enum class Mode {
        @SerializedName("temperature")
        TEMPERATURE,

        @SerializedName("on")
        ON,

        @SerializedName("off")
        OFF,

        @SerializedName("comfort")
        COMFORT,

        @SerializedName("reduced")
        REDUCED,

        @SerializedName("relative")
        RELATIVE,

        @SerializedName("unknown")
        UNKNOWN,

    }

    @SerializedName("mode")
    private lateinit var mode: Mode

    @SerializedName("celsius")
    private var celsius: BigDecimal? = null

    @SerializedName("relativeCelsius")
    private var relativeCelsius: BigDecimal? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFTemplateThermostatSetPointTemperature) return false

        if (mode != other.mode) return false
        // BigDecimal equality includes scale. So celsius values of 21.0 and 21.00 make two
        // instances unequal, even though they compare as the same number.
        if (celsius != other.celsius) return false
        if (relativeCelsius != other.relativeCelsius) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes mode, celsius and relativeCelsius with factor 31, counting null as 0. These are
        // the same fields equals checks, so equal instances hash alike.
        var result = mode.hashCode()
        result = 31 * result + (celsius?.hashCode() ?: 0)
        result = 31 * result + (relativeCelsius?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFTemplateThermostatSetPointTemperature(mode=$mode, celsius=$celsius, relativeCelsius=$relativeCelsius)"
    }


}
