/*
 * Pairs a daily timer's switch-on settings, which carry light values, with its switch-off
 * settings; either may be absent.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperBaseTimerDaily(
    @SerializedName("turnOn") val turnOn: HelperBaseTimerDailyTurnOn? = null,
    @SerializedName("turnOff") val turnOff: HelperBaseTimerDailyObj? = null,
) : Serializable
