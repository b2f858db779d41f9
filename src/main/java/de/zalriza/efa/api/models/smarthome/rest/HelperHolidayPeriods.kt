package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject HolidayPeriods
 */
data class HelperHolidayPeriods(
    /** Target temperature during holiday time. Optional */
    @JsonKey("temperature") val temperature: HelperTemperature? = null,
    /** List of holiday periods. Optional */
    @JsonKey("periods") val periods: List<HelperPeriodHolidayRange>? = null
) : Serializable
