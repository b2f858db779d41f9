package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * mode has no default and is non-null, so every instance must be built with an explicit mode.
 */
data class HelperAstronomicSunRiseFallTurnOff(
    /**
     * fixed → use fixedTime, offset → relative to sunrise/sunset
     * Read-only: false
     * Related rules: Mandatory when enabled equals TRUE
     */
    @SerializedName("mode") var mode: Mode,
    /**
     * Offset in seconds from sunrise/sunset
     * Read-only: false
     */
    @SerializedName("offsetTime") var offsetTime: Int? = null,
    /**
     * Fixed time (seconds after 00:00 local time)
     * Read-only: false
     */
    @SerializedName("fixedTime") var fixedTime: Int? = null,
    /**
     * Duration of activity in mode “duration” (seconds)
     * Read-only: false
     */
    @SerializedName("durationTime") var durationTime: Int? = null,
) : Serializable {
    /**
     * DURATION uses durationTime and NEXT_SUN_EVENT lasts until the next sun event; turnOn has
     * neither mode. Each wire value is the SerializedName string, so keys must not change.
     */
    enum class Mode {
        @SerializedName("offset")
        OFFSET,

        @SerializedName("fixed")
        FIXED,

        @SerializedName("duration")
        DURATION,

        @SerializedName("nextSunEvent")
        NEXT_SUN_EVENT,

        @SerializedName("unknown")
        UNKNOWN,
    }
}
