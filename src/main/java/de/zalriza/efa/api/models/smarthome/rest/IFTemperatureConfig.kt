package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.math.BigDecimal

/**
 * temperature data for configuration mode.
 */
data class IFTemperatureConfig(
    /** state of temperature instance. */
    @JsonKey("state")
    private var state: StateGenericState,

    /** current temperature on sensor. */
    @JsonKey("celsius")
    var celsius: BigDecimal? = null,

    /** measurement error value correction. */
    @JsonKey("offset")
    private var offset: BigDecimal? = null): Serializable
