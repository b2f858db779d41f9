package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Start and end are required while deleteAfterEndActive has no default, so a payload without that
 * key needs the mapper to supply null.
 */
data class HelperPeriodHolidayRange(
    @JsonKey("startTime") val startTime: Int,
    @JsonKey("endTime") val endTime: Int,
    @JsonKey("deleteAfterEndActive") val deleteAfterEndActive: Boolean?
) : Serializable
