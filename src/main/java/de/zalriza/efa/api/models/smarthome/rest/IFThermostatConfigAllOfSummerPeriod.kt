/*
 * Holds a thermostat summer period for Gson: an enabled flag typed as non-null, and start and end
 * times that may be null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFThermostatConfigAllOfSummerPeriod(
    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("startTime")
    val startTime: Int?,

    @SerializedName("endTime")
    val endTime: Int?
) : Serializable
