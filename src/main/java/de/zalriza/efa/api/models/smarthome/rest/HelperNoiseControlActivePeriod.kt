/*
 * Holds a noise-control active period for Gson: a date range, a daily time window and an enabled
 * flag.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class HelperNoiseControlActivePeriod(
    @SerializedName("startDate")
    val startDate: Int? = null,

    @SerializedName("endDate")
    val endDate: Int? = null,

    @SerializedName("startTimePerDay")
    val startTimePerDay: Int? = null,

    @SerializedName("endTimePerDay")
    val endTimePerDay: Int? = null,

    @SerializedName("enabled")
    val enabled: Boolean? = null
) : Serializable
