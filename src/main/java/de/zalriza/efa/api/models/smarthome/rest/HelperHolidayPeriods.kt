package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject HolidayPeriods
 */
data class HelperHolidayPeriods(
    /** Target temperature during holiday time. Optional */
    @SerializedName("temperature") val temperature: HelperTemperature? = null,
    /** List of holiday periods. Optional */
    @SerializedName("periods") val periods: List<HelperPeriodHolidayRange>? = null
) : Serializable
