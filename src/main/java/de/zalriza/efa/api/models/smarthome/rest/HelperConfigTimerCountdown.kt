package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * The time value is an Int with no unit fixed here; null when absent.
 */
data class HelperConfigTimerCountdown(
    @JsonName("colorTemperature")
    val colorTemperature: Int? = null,
    @JsonName("hsColor")
    val hsColor: ActionHsColor? = null,
    @JsonName("level")
    val level: Int? = null,
    @JsonName("mode")
    val mode: Mode? = null,
    @JsonName("time")
    val time: Int? = null,
) : Serializable {
    /**
     * The JsonName strings, not the constant names, must match the JSON values.
     */
    enum class Mode {
        @JsonName("turnOff")
        TURN_OFF,

        @JsonName("turnOn")
        TURN_ON,

        @JsonName("unknown")
        UNKNOWN,
    }
}
