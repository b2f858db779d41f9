package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Either side may be null, so a daily timer can switch on only, off only, or both.
 */
data class HelperBaseTimerDaily(
    @JsonKey("turnOn") val turnOn: HelperBaseTimerDailyTurnOn? = null,
    @JsonKey("turnOff") val turnOff: HelperBaseTimerDailyObj? = null,
) : Serializable
