package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Switching duration of a unit, optionally controlled by a sensor.
 *
 * @property mode Switching mode
 * @property toggleBackTime Time after which the switch is toggled back if mode is toggleBack
 */
data class HelperSwitchDurationWithSensor(
    @JsonKey("mode")
    var mode: Mode,
    @JsonKey("toggleBackTime")
    var toggleBackTime: Int? = null
) : Serializable {
    /**
     * The JsonKey string on each constant is its wire value, so renaming a constant is harmless
     * but changing a key breaks parsing; UNKNOWN holds values not listed.
     */
    enum class Mode {
        @JsonKey("permanent")
        PERMANENT,

        @JsonKey("toggleBack")
        TOGGLE_BACK,

        @JsonKey("sensor")
        SENSOR,

        @JsonKey("unknown")
        UNKNOWN
    }
}
