package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.math.BigDecimal

/**
 * Thresholds are BigDecimal, so decimal temperatures are kept as exact values rather than as
 * binary floats.
 */
data class HelperBaseTimerGroupTemperatureWeekly(
    @JsonKey("sensorUid") private val sensorUid: String? = null,
    @JsonKey("availableSensors") private val availableSensors: List<String>? = null,
    @JsonKey("upperThresholdTemperature") private val upperThresholdTemperature: BigDecimal? = null,
    @JsonKey("lowerThresholdTemperature") private val lowerThresholdTemperature: BigDecimal? = null,
    @JsonKey("heatingModeEnabled") private val heatingModeEnabled: Boolean? = null,
    @JsonKey("groupWeekly") private val groupWeekly: List<HelperBaseTimerGroupTemperatureWeeklyObj>? = null
) : Serializable
