/*
 * Holds a weekly group temperature timer as Gson-mapped JSON: the chosen sensor, the available
 * sensors, upper and lower threshold temperatures as BigDecimal, a heating flag and the weekly
 * entries.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every field is private, but the generated equals, hashCode and toString still use all of them.
 */
data class HelperBaseTimerGroupTemperatureWeekly(
    @SerializedName("sensorUid") private val sensorUid: String? = null,
    @SerializedName("availableSensors") private val availableSensors: List<String>? = null,
    @SerializedName("upperThresholdTemperature") private val upperThresholdTemperature: BigDecimal? = null,
    @SerializedName("lowerThresholdTemperature") private val lowerThresholdTemperature: BigDecimal? = null,
    @SerializedName("heatingModeEnabled") private val heatingModeEnabled: Boolean? = null,
    @SerializedName("groupWeekly") private val groupWeekly: List<HelperBaseTimerGroupTemperatureWeeklyObj>? = null
) : Serializable
