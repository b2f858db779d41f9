/*
 * Gson-mapped, Serializable holiday span made of two Int times, plus an optional flag that may be
 * null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperPeriodHolidayRange(
    @SerializedName("startTime") val startTime: Int,
    @SerializedName("endTime") val endTime: Int,
    @SerializedName("deleteAfterEndActive") val deleteAfterEndActive: Boolean?
) : Serializable
