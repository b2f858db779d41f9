package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so an empty JSON object still builds a valid instance.
 */
data class HelperPowerOnBehaviour(
    @SerializedName("modes") val modes: List<Modes>? = null,
    @SerializedName("color") val color: HelperPowerOnBehaviourColor? = null,
    @SerializedName("level") val level: Int? = null
) : Serializable {
    /**
     * Constant names differ from the wire strings; the SerializedName value, not the enum name, is what
     * gets read and written.
     */
    enum class Modes {
        @SerializedName("off")
        OFF,
        @SerializedName("on")
        ON,
        @SerializedName("lastState")
        LAST_STATE,
        @SerializedName("level")
        LEVEL,
        @SerializedName("colorTemperature")
        COLOR_TEMPERATURE,
        @SerializedName("hsColor")
        HS_COLOR,
    }
}
