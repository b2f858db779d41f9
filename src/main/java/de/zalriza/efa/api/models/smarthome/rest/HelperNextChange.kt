package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject NextChange
 */
data class HelperNextChange (
    /** Time for the temperature change */
    @JsonKey("changeTime") val changeTime: Int? = null,
    /** New temperature after change */
    @JsonKey("temperatureChange") val temperatureChange: HelperTemperatureChange? = null
) : Serializable
