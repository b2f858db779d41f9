package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey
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
