package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Enabled is mandatory with no default, whereas startTime and endTime may be null even when
 * enabled is true.
 */
data class IFThermostatConfigAllOfSummerPeriod(
    @JsonName("enabled")
    val enabled: Boolean,

    @JsonName("startTime")
    val startTime: Int?,

    @JsonName("endTime")
    val endTime: Int?
) : Serializable
