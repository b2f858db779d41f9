/*
 * Gson-mapped, Serializable thermostat mode state: an optional enabled flag and an optional Int
 * end time.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperSpecialModeThermostat(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("endTime") val endTime: Int? = null
) : Serializable
