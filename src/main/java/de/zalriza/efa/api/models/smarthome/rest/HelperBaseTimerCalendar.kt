package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field is optional; a calendar entry may set a color temperature, an HS color, a level and
 * a name independently.
 */
data class HelperBaseTimerCalendar(
    @JsonKey("colorTemperature") private val colorTemperature: Int? = null,
    @JsonKey("hsColor") private val hsColor: ActionHsColor? = null,
    @JsonKey("level") private val level: Int? = null,
    @JsonKey("name") private val name: String? = null
) : Serializable
