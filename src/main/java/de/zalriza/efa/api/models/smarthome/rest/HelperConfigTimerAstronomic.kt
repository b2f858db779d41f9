/*
 * Groups a location with separate sunrise and sunset settings of one shared type for the
 * astronomic timer; each part is nullable and defaults to null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerAstronomic(
    @SerializedName("location")
    val location: HelperAstronomicLocation? = null,
    @SerializedName("sunrise")
    val sunrise: HelperAstronomicSunRiseFallData? = null,
    @SerializedName("sunset")
    val sunset: HelperAstronomicSunRiseFallData? = null,
) : Serializable
