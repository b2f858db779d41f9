/*
 * Holds the optional astronomic timer settings that Gson maps from JSON: a location plus separate
 * sunrise and sunset data.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperBaseTimerAstronomicWithActions(
    @SerializedName("location") private val location: HelperAstronomicLocation? = null,
    @SerializedName("sunrise") private val sunrise: HelperAstronomicSunRiseFallData? = null,
    @SerializedName("sunset") private val sunset: HelperAstronomicSunRiseFallData? = null
) : Serializable
