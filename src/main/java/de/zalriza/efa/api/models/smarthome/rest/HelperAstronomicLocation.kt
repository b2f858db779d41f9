package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Both fields are nullable with null defaults, so a valid payload needs at least one of latitude
 * or longitude set.
 */
data class HelperAstronomicLocation(
    /**
     * Latitude
     * Read-only: false
     * Related rules: The location object requires latitude or longitude or both
     */
    @SerializedName("latitude") val latitude: BigDecimal? = null,
    /**
     * Longitude
     * Read-only: false
     * Related rules: The location object requires latitude or longitude or both
     */
    @SerializedName("longitude") val longitude: BigDecimal? = null,
) : Serializable
