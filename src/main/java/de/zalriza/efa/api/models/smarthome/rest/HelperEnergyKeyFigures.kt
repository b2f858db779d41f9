package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * ValueObject EnergyKeyFigures
 *
 * Key energy values:
 * - current electricity rate
 * - current CO2 emissions
 */
data class HelperEnergyKeyFigures(
    /** Current electricity rate. Optional */
    @SerializedName("electricityRate") private val electricityRate: BigDecimal? = null,
    /** Current CO2 emissions. Optional */
    @SerializedName("co2emmissions") private val co2emmissions: BigDecimal? = null
) : Serializable
