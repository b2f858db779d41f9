package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One weekly entry. Unlike the sibling models, time defaults to 0 and both fields are mutable, so
 * an omitted time cannot be told from zero.
 */
data class HelperConfigTimerGroupTemperatureWeeklyObj constructor(

    /**
     * Zeitpunkt, an dem die Aktion ausgelöst wird.
     */
    @SerializedName("time")
    var time: Int = 0,

    /**
     * Aktion, die für eine Temperatur in der Gruppe ausgeführt wird.
     */
    @SerializedName("groupTemperature")
    var groupTemperature: ActionGroupTemperature? = null
) : Serializable
