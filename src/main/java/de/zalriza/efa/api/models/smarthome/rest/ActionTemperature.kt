/*
 * Temperature action that Gson reads and writes as mode plus celsius; celsius is a nullable
 * BigDecimal, so decimal degrees keep their exact digits.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class ActionTemperature(
    @SerializedName("mode") private var mode: Mode,
    @SerializedName("celsius") var celsius: BigDecimal?
) : Serializable {
    enum class Mode {
        @SerializedName("temperature") TEMPERATURE,
        @SerializedName("on")          ON,
        @SerializedName("off")         OFF,
        @SerializedName("unknown")     UNKNOWN
    }
}
