package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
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
    @JsonKey("mode") var mode: Mode,
    /**
     * Offset in seconds from sunrise/sunset
     * Read-only: false
     */
    @JsonKey("offsetTime") var offsetTime: Int? = null,
    /**
     * Fixed time (seconds after 00:00 local time)
     * Read-only: false
     */
    @JsonKey("fixedTime") var fixedTime: Int? = null,
    /**
     * Duration of activity in mode “duration” (seconds)
     * Read-only: false
     */
    @JsonKey("durationTime") var durationTime: Int? = null,
) : Serializable {
    /**
     * DURATION uses durationTime and NEXT_SUN_EVENT lasts until the next sun event; turnOn has
     * neither mode. Each wire value is the JsonKey string, so keys must not change.
     */
    enum class Mode {
        @JsonKey("offset")
        OFFSET,

        @JsonKey("fixed")
        FIXED,

        @JsonKey("duration")
        DURATION,

        @JsonKey("nextSunEvent")
        NEXT_SUN_EVENT,

        @JsonKey("unknown")
        UNKNOWN,
    }
}
