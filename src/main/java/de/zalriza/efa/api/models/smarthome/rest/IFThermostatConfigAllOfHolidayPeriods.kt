package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Both fields default to null, so a payload without holiday data yields an instance with neither
 * temperature nor periods.
 */
data class IFThermostatConfigAllOfHolidayPeriods(
    @JsonName("temperature")
    val temperature: HelperTemperature? = null,

    @JsonName("periods")
    val periods: MutableList<HelperPeriodHolidayRange>? = null
) : Serializable
