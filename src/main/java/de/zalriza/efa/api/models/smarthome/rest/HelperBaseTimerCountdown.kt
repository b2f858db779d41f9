/*
 * Describes a countdown timer in Gson-mapped JSON: optional light settings plus a mode and a time.
 * Only mode and time can be read from outside the class.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperBaseTimerCountdown(
    @SerializedName("colorTemperature") private val colorTemperature: Int? = null,
    @SerializedName("hsColor") private val hsColor: ActionHsColor? = null,
    @SerializedName("level") private val level: Int? = null,
    @SerializedName("mode") val mode: Mode? = null,
    @SerializedName("time") val time: Int? = null
) : Serializable {
    /**
     * The JSON strings turnOn, turnOff and unknown map to these constants through their
     * SerializedName names.
     */
    enum class Mode {
        @SerializedName("turnOff")
        TURN_OFF,
        @SerializedName("turnOn")
        TURN_ON,
        @SerializedName("unknown")
        UNKNOWN
    }
}
