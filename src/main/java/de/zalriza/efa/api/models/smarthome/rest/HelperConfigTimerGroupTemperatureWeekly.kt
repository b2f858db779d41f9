package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Timer config that switches a group from a reference sensor's readings between two thresholds on
 * a weekly plan. Every field is nullable and defaults to null, so an absent JSON key stays null
 * rather than failing.
 */
data class HelperConfigTimerGroupTemperatureWeekly constructor(
    /**
     * ID des Referenzaktors, von dessen Messwerten sich das Schalten ableitet.
     */
    @SerializedName("sensorUid")
    val sensorUid: String? = null,

    /**
     * Liste der Aktoren, die eine Temperaturmessung enthalten.
     */
    @SerializedName("availableSensors")
    val availableSensors: List<String>? = null,

    /**
     * Obere Temperaturschwelle.
     */
    @SerializedName("upperThresholdTemperature")
    val upperThresholdTemperature: BigDecimal? = null,

    /**
     * Untere Temperaturschwelle.
     */
    @SerializedName("lowerThresholdTemperature")
    val lowerThresholdTemperature: BigDecimal? = null,
    @SerializedName("heatingModeEnabled")
    val heatingModeEnabled: Boolean? = null,

    /**
     * Wöchentliche Liste mit Temperaturaktionen.
     */
    @SerializedName("groupWeekly")
    val groupWeekly: List<HelperConfigTimerGroupTemperatureWeeklyObj>? = null
) : Serializable
