/*
 * Holds one sunrise or sunset rule for Gson: an enabled flag plus optional turn-on and turn-off
 * actions, each carrying its own mode and timing.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are var, so a caller can edit an instance in place.
 */
data class HelperAstronomicSunRiseFallData(
    /**
     * Activate device depending on astronomic event
     * Read-only: false
     */
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("turnOn") var turnOn: HelperAstronomicSunRiseFallTurnOn? = null,
    @SerializedName("turnOff") var turnOff: HelperAstronomicSunRiseFallTurnOff? = null,
) : Serializable
