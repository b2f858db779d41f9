package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.math.BigDecimal

/**
 * Temperature setting.
 *
 * @property mode The temperature mode of the setting.
 * @property celsius Temperature in °C.
 */
data class HelperTemperature(
    @JsonKey("mode")
    val mode: Mode,
    @JsonKey("celsius")
    val celsius: BigDecimal? = null,
) : Serializable {
    /**
     * Wire values come from the JsonKey strings; celsius is only meaningful for TEMPERATURE and
     * stays null by default for ON and OFF.
     */
    enum class Mode {
        @JsonKey("temperature")
        TEMPERATURE,

        @JsonKey("on")
        ON,

        @JsonKey("off")
        OFF,

        @JsonKey("unknown")
        UNKNOWN
    }
}
