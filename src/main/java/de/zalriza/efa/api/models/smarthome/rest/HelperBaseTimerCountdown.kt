package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Only mode and time are public; the color and level fields stay private.
 */
data class HelperBaseTimerCountdown(
    @JsonKey("colorTemperature") private val colorTemperature: Int? = null,
    @JsonKey("hsColor") private val hsColor: ActionHsColor? = null,
    @JsonKey("level") private val level: Int? = null,
    @JsonKey("mode") val mode: Mode? = null,
    @JsonKey("time") val time: Int? = null
) : Serializable {
    /**
     * UNKNOWN is a wire value of its own under the "unknown" key, separate from mode being null.
     */
    enum class Mode {
        @JsonKey("turnOff")
        TURN_OFF,
        @JsonKey("turnOn")
        TURN_ON,
        @JsonKey("unknown")
        UNKNOWN
    }
}
