/*
 * Splits a daily timer into a turn-on part, which also carries light values, and a turn-off part
 * that holds only a time; either may be null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerDaily(
    @SerializedName("turnOn")
    val turnOn: HelperConfigTimerDailyTurnOn? = null,
    @SerializedName("turnOff")
    val turnOff: HelperConfigTimerDailyObj? = null,
) : Serializable
