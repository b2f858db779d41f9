package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject NoiseControlFixedActivePeriod
 */
data class HelperNoiseControlFixedActivePeriod(
    @SerializedName("startDate") private val startDate: Int? = null,
    @SerializedName("endDate") private val endDate: Int? = null,
    @SerializedName("startTimePerDay") private val startTimePerDay: Int? = null,
    @SerializedName("endTimePerDay") private val endTimePerDay: Int? = null,
    @SerializedName("enabled") private val enabled: Boolean? = null
) : Serializable
