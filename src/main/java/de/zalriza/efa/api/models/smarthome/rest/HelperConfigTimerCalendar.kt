package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * All settings are optional; null means the key was absent in the JSON.
 */
data class HelperConfigTimerCalendar(
    @JsonName("colorTemperature")
    val colorTemperature: Int? = null,
    @JsonName("hsColor")
    val hsColor: ActionHsColor? = null,
    @JsonName("level")
    val level: Int? = null,
    @JsonName("name")
    val name: String? = null,
) : Serializable
