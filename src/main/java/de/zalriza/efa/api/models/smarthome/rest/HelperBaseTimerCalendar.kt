/*
 * Holds the optional light action of a calendar timer as Gson-mapped JSON: colour temperature,
 * hue-saturation colour, level and a name.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperBaseTimerCalendar(
    @SerializedName("colorTemperature") private val colorTemperature: Int? = null,
    @SerializedName("hsColor") private val hsColor: ActionHsColor? = null,
    @SerializedName("level") private val level: Int? = null,
    @SerializedName("name") private val name: String? = null
) : Serializable
