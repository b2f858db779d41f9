package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * temperature data for overview mode.
 */
data class IFTemperatureOverview(
    /** state of temperature instance. */
    @SerializedName("state")
    var state: StateGenericState,

    /** current temperature on the sensor. */
    @SerializedName("celsius")
    var celsius: BigDecimal? = null): Serializable
