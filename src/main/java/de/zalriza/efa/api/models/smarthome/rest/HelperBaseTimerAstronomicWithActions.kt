package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * All three parts default to null, so an object built without arguments carries no location,
 * sunrise or sunset.
 */
data class HelperBaseTimerAstronomicWithActions(
    @JsonKey("location") private val location: HelperAstronomicLocation? = null,
    @JsonKey("sunrise") private val sunrise: HelperAstronomicSunRiseFallData? = null,
    @JsonKey("sunset") private val sunset: HelperAstronomicSunRiseFallData? = null
) : Serializable
