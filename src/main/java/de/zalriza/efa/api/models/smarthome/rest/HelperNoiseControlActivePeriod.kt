package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Every field defaults to null, so an empty JSON object still deserializes; callers must treat a
 * missing value as unset, not as zero or false.
 */
data class HelperNoiseControlActivePeriod(
    @JsonName("startDate")
    val startDate: Int? = null,

    @JsonName("endDate")
    val endDate: Int? = null,

    @JsonName("startTimePerDay")
    val startTimePerDay: Int? = null,

    @JsonName("endTimePerDay")
    val endTimePerDay: Int? = null,

    @JsonName("enabled")
    val enabled: Boolean? = null
) : Serializable
