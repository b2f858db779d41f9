package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Settings of a one-time timer. */
public data class HelperBaseTimerOnce(
    /** New color temperature, if available. */
    @SerializedName("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @SerializedName("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @SerializedName("level")
    public val level: Int? = null,
    /** Action. */
    @SerializedName("mode")
    public val mode: Mode? = null,
    /** UNIX timestamp (UTC) to trigger. */
    @SerializedName("timestamp")
    public val timestamp: Int? = null,
    /**
     * The duration of the relay of the actuator is in mode [Mode.TURN_ON]. In case of [Mode.TURN_OFF] this parameter
     * is ignored.
     */
    @SerializedName("switchDuration")
    public val switchDuration: HelperSwitchDuration? = null,
) : Serializable {
    /** Possible actions. */
    public enum class Mode {
        /** Trigger the action to turn the device on. */
        @SerializedName("turnOn")
        TURN_ON,

        /** Trigger the action to turn the device off. */
        @SerializedName("turnOff")
        TURN_OFF,

        /** Marks an unknown action. */
        @SerializedName("unknown")
        UNKNOWN,
    }
}
