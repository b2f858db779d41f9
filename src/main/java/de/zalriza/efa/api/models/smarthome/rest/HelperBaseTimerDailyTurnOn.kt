/*
 * Gives the switch-on part of a daily timer: a required time and optional colour temperature,
 * hue-saturation colour and level, mapped by Gson.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperBaseTimerDailyTurnOn(
    @SerializedName("time") val time: Int,
    @SerializedName("colorTemperature") private val colorTemperature: Int? = null,
    @SerializedName("hsColor") private val hsColor: ActionHsColor? = null,
    @SerializedName("level") private val level: Int? = null
) : Serializable
