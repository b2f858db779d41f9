package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * sunrise and sunset both default to null, yet the service requires both when the period mode is
 * astronomic, so callers must set them.
 */
data class HelperBaseTimerAstronomic(
    @SerializedName("location") val location: HelperAstronomicLocation? = null,
    /**
     * Action depending on sunrise (offset or fixed time of day)
     * Read-only: false
     * Related rules: Mandatory when mode equals astronomic
     */
    @SerializedName("sunrise") val sunrise: HelperAstronomicSunRiseFallData? = null,
    /**
     * Action depending on sunset (offset or fixed time of day)
     * Read-only: false
     * Related rules: Mandatory when mode equals astronomic
     */
    @SerializedName("sunset") val sunset: HelperAstronomicSunRiseFallData? = null,
) : Serializable
