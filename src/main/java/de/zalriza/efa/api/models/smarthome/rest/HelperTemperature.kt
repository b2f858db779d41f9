package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Temperature setting.
 *
 * @property mode The temperature mode of the setting.
 * @property celsius Temperature in °C.
 */
data class HelperTemperature(
    @SerializedName("mode")
    val mode: Mode,
    @SerializedName("celsius")
    val celsius: BigDecimal? = null,
) : Serializable {
    /**
     * Wire values come from the SerializedName strings; celsius is only meaningful for TEMPERATURE and
     * stays null by default for ON and OFF.
     */
    enum class Mode {
        @SerializedName("temperature")
        TEMPERATURE,

        @SerializedName("on")
        ON,

        @SerializedName("off")
        OFF,

        @SerializedName("unknown")
        UNKNOWN
    }
}
