/*
 * Holds a daily turn-on time plus optional light values. The time is a non-null mutable Int that
 * defaults to 0, while colour temperature, hs colour and level stay null when absent.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerDailyTurnOn(
    @SerializedName("time")
    var time: Int = 0,
    @SerializedName("colorTemperature")
    var colorTemperature: Int? = null,
    @SerializedName("hsColor")
    var hsColor: ActionHsColor? = null,
    @SerializedName("level")
    var level: Int? = null,
) : Serializable
