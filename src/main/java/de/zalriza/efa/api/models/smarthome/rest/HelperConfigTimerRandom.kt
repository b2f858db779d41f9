package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Random timer valid between two Unix dates, acting within a daily window. All fields are
 * optional; no ordering of start and end is enforced here.
 */
data class HelperConfigTimerRandom constructor(

    /**
     * Unix-Datum, ab dem der Zeitplan gültig ist.
     */
    @SerializedName("startDate")
    val startDate: Int? = null,

    /**
     * Unix-Datum, bis zu dem der Zeitplan gültig ist.
     */
    @SerializedName("endDate")
    val endDate: Int? = null,

    /**
     * Tageszeit, zu der die Aktion gestartet wird.
     */
    @SerializedName("startTimePerDay")
    val startTimePerDay: Int? = null,

    /**
     * Tageszeit, zu der die Aktion beendet wird.
     */
    @SerializedName("endTimePerDay")
    val endTimePerDay: Int? = null,

    /**
     * Farbtemperatur, alternativ zum Feld "hsColor".
     */
    @SerializedName("colorTemperature")
    val colorTemperature: Int? = null,

    /**
     * Farbton sowie Sättigung, alternativ zum Feld "colorTemperature".
     */
    @SerializedName("hsColor")
    val hsColor: ActionHsColor? = null,

    /**
     * Helligkeitswert.
     */
    @SerializedName("level")
    val level: Int? = null
) : Serializable
