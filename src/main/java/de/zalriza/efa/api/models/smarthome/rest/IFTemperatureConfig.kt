package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * temperature data for configuration mode.
 */
data class IFTemperatureConfig(
    /** state of temperature instance. */
    @SerializedName("state")
    private var state: StateGenericState,

    /** current temperature on sensor. */
    @SerializedName("celsius")
    var celsius: BigDecimal? = null,

    /** measurement error value correction. */
    @SerializedName("offset")
    private var offset: BigDecimal? = null): Serializable
