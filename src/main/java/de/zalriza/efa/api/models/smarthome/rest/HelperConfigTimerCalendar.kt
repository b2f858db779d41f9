/*
 * Carries the values of a calendar timer entry, namely colour temperature, hs colour, level and a
 * name; each is optional and null when the JSON omits it.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerCalendar(
    @SerializedName("colorTemperature")
    val colorTemperature: Int? = null,
    @SerializedName("hsColor")
    val hsColor: ActionHsColor? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("name")
    val name: String? = null,
) : Serializable
