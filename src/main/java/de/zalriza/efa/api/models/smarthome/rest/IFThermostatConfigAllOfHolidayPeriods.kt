/*
 * Groups an optional holiday temperature with an optional list of holiday date ranges for
 * thermostat config JSON.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFThermostatConfigAllOfHolidayPeriods(
    @SerializedName("temperature")
    val temperature: HelperTemperature? = null,

    @SerializedName("periods")
    val periods: MutableList<HelperPeriodHolidayRange>? = null
) : Serializable
