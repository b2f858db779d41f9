package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field defaults to null, so an empty JSON object still builds a valid instance.
 */
data class HelperPowerOnBehaviour(
    @JsonKey("modes") val modes: List<Modes>? = null,
    @JsonKey("color") val color: HelperPowerOnBehaviourColor? = null,
    @JsonKey("level") val level: Int? = null
) : Serializable {
    /**
     * Constant names differ from the wire strings; the JsonKey value, not the enum name, is what
     * gets read and written.
     */
    enum class Modes {
        @JsonKey("off")
        OFF,
        @JsonKey("on")
        ON,
        @JsonKey("lastState")
        LAST_STATE,
        @JsonKey("level")
        LEVEL,
        @JsonKey("colorTemperature")
        COLOR_TEMPERATURE,
        @JsonKey("hsColor")
        HS_COLOR,
    }
}
