package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/** Settings of a one-time timer. */
public data class HelperBaseTimerOnce(
    /** New color temperature, if available. */
    @JsonKey("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @JsonKey("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @JsonKey("level")
    public val level: Int? = null,
    /** Action. */
    @JsonKey("mode")
    public val mode: Mode? = null,
    /** UNIX timestamp (UTC) to trigger. */
    @JsonKey("timestamp")
    public val timestamp: Int? = null,
    /**
     * The duration of the relay of the actuator is in mode [Mode.TURN_ON]. In case of [Mode.TURN_OFF] this parameter
     * is ignored.
     */
    @JsonKey("switchDuration")
    public val switchDuration: HelperSwitchDuration? = null,
) : Serializable {
    /** Possible actions. */
    public enum class Mode {
        /** Trigger the action to turn the device on. */
        @JsonKey("turnOn")
        TURN_ON,

        /** Trigger the action to turn the device off. */
        @JsonKey("turnOff")
        TURN_OFF,

        /** Marks an unknown action. */
        @JsonKey("unknown")
        UNKNOWN,
    }
}
