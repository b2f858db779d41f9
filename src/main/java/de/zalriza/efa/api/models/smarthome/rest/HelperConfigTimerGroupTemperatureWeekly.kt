package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as c_2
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
    @c_2("sensorUid")
    val sensorUid: String? = null,

    /**
     * Liste der Aktoren, die eine Temperaturmessung enthalten.
     */
    @c_2("availableSensors")
    val availableSensors: List<String>? = null,

    /**
     * Obere Temperaturschwelle.
     */
    @c_2("upperThresholdTemperature")
    val upperThresholdTemperature: BigDecimal? = null,

    /**
     * Untere Temperaturschwelle.
     */
    @c_2("lowerThresholdTemperature")
    val lowerThresholdTemperature: BigDecimal? = null,
    @c_2("heatingModeEnabled")
    val heatingModeEnabled: Boolean? = null,

    /**
     * Wöchentliche Liste mit Temperaturaktionen.
     */
    @c_2("groupWeekly")
    val groupWeekly: List<HelperConfigTimerGroupTemperatureWeeklyObj>? = null
) : Serializable
