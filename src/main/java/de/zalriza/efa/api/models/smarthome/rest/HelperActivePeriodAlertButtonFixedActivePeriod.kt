package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Date and time data
 * Related rules: This object must be available in the payload if the mode is fixed
 */
data class HelperActivePeriodAlertButtonFixedActivePeriod(
    /**
     * Start date as unixtime (seconds since 1970-01-01T00:00 UTC). If 0, the device is active immediately.
     * Read-only: false
     */
    @SerializedName("startDate") val startDate: Int? = null,
    /**
     * End date as unixtime (seconds since 1970-01-01T00:00 UTC). If 0, the device remains active indefinitely
     * Read-only: false
     */
    @SerializedName("endDate") val endDate: Int? = null,
    /**
     * Start time per day defined as seconds since 0:3 am local time. Applied to all days between startDate and endDate
     * Read-only: false
     */
    @SerializedName("startTimePerDay") val startTimePerDay: Int? = null,
    /**
     * End time per day defined as seconds since 0:3 am local time. Applied to all days between startDate and endDate
     * Read-only: false
     */
    @SerializedName("endTimePerDay") val endTimePerDay: Int? = null,
) : Serializable
