package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * time is the one required field; the color and level settings are optional.
 */
data class HelperBaseTimerDailyTurnOn(
    @JsonKey("time") val time: Int,
    @JsonKey("colorTemperature") private val colorTemperature: Int? = null,
    @JsonKey("hsColor") private val hsColor: ActionHsColor? = null,
    @JsonKey("level") private val level: Int? = null
) : Serializable
