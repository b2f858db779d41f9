/*
 * Describes a countdown timer. Time is a plain Int whose unit is not fixed here, mode selects
 * turnOn or turnOff, and the colour and level fields give optional light values, all null when
 * absent.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerCountdown(
    @SerializedName("colorTemperature")
    val colorTemperature: Int? = null,
    @SerializedName("hsColor")
    val hsColor: ActionHsColor? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("mode")
    val mode: Mode? = null,
    @SerializedName("time")
    val time: Int? = null,
) : Serializable {
    /**
     * The SerializedName strings, not the constant names, must match the JSON values.
     */
    enum class Mode {
        @SerializedName("turnOff")
        TURN_OFF,

        @SerializedName("turnOn")
        TURN_ON,

        /**
         * UNKNOWN matches only the literal JSON value "unknown"; any other unmatched string
         * becomes null, not UNKNOWN.
         */
        @SerializedName("unknown")
        UNKNOWN,
    }
}
