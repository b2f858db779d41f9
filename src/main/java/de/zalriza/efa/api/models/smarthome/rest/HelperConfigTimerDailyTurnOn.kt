package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Time is non-null with default 0; the light settings stay null unless sent.
 */
data class HelperConfigTimerDailyTurnOn(
    @JsonName("time")
    var time: Int = 0,
    @JsonName("colorTemperature")
    var colorTemperature: Int? = null,
    @JsonName("hsColor")
    var hsColor: ActionHsColor? = null,
    @JsonName("level")
    var level: Int? = null,
) : Serializable
