package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Switching duration of a unit, optionally controlled by a sensor.
 *
 * @property mode Switching mode
 * @property toggleBackTime Time after which the switch is toggled back if mode is toggleBack
 */
data class HelperSwitchDurationWithSensor(
    @SerializedName("mode")
    var mode: Mode,
    @SerializedName("toggleBackTime")
    var toggleBackTime: Int? = null
) : Serializable {
    /**
     * The SerializedName string on each constant is its wire value, so renaming a constant is harmless
     * but changing a key breaks parsing; UNKNOWN holds values not listed.
     */
    enum class Mode {
        @SerializedName("permanent")
        PERMANENT,

        @SerializedName("toggleBack")
        TOGGLE_BACK,

        @SerializedName("sensor")
        SENSOR,

        @SerializedName("unknown")
        UNKNOWN
    }
}
