package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Sunrise and sunset share one data type; either may be null independently.
 */
data class HelperConfigTimerAstronomic(
    @JsonName("location")
    val location: HelperAstronomicLocation? = null,
    @JsonName("sunrise")
    val sunrise: HelperAstronomicSunRiseFallData? = null,
    @JsonName("sunset")
    val sunset: HelperAstronomicSunRiseFallData? = null,
) : Serializable
