package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject NextChange
 */
data class HelperNextChange (
    /** Time for the temperature change */
    @SerializedName("changeTime") val changeTime: Int? = null,
    /** New temperature after change */
    @SerializedName("temperatureChange") val temperatureChange: HelperTemperatureChange? = null
) : Serializable
