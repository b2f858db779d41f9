package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject NoiseControlFixedActivePeriod
 */
data class HelperNoiseControlFixedActivePeriod(
    @JsonKey("startDate") private val startDate: Int? = null,
    @JsonKey("endDate") private val endDate: Int? = null,
    @JsonKey("startTimePerDay") private val startTimePerDay: Int? = null,
    @JsonKey("endTimePerDay") private val endTimePerDay: Int? = null,
    @JsonKey("enabled") private val enabled: Boolean? = null
) : Serializable
