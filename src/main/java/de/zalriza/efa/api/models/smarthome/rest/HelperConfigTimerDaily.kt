package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Turn-on and turn-off use different types; only turn-on carries light settings.
 */
data class HelperConfigTimerDaily(
    @JsonName("turnOn")
    val turnOn: HelperConfigTimerDailyTurnOn? = null,
    @JsonName("turnOff")
    val turnOff: HelperConfigTimerDailyObj? = null,
) : Serializable
