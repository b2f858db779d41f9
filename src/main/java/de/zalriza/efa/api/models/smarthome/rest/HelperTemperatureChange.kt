/*
 * Gson model pairing a temperature change mode with an optional celsius value, which has no
 * default, so every constructor call must pass it, even as null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * @property celsius Temperature value in °C
 * @property mode Temperature change mode
 */
data class HelperTemperatureChange(
    @SerializedName("mode")
    var mode: Mode,
    @SerializedName("celsius")
    var celsius: BigDecimal?,
) : Serializable {
    /**
     * Gson maps each constant by its SerializedName string, not its Kotlin name.
     */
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
}
