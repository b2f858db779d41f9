package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Random timer valid between two Unix dates, acting within a daily window. All fields are
 * optional; no ordering of start and end is enforced here.
 */
data class HelperConfigTimerRandom constructor(

    /**
     * Unix-Datum, ab dem der Zeitplan gültig ist.
     */
    @c_2("startDate")
    val startDate: Int? = null,

    /**
     * Unix-Datum, bis zu dem der Zeitplan gültig ist.
     */
    @c_2("endDate")
    val endDate: Int? = null,

    /**
     * Tageszeit, zu der die Aktion gestartet wird.
     */
    @c_2("startTimePerDay")
    val startTimePerDay: Int? = null,

    /**
     * Tageszeit, zu der die Aktion beendet wird.
     */
    @c_2("endTimePerDay")
    val endTimePerDay: Int? = null,

    /**
     * Farbtemperatur, alternativ zum Feld "hsColor".
     */
    @c_2("colorTemperature")
    val colorTemperature: Int? = null,

    /**
     * Farbton sowie Sättigung, alternativ zum Feld "colorTemperature".
     */
    @c_2("hsColor")
    val hsColor: ActionHsColor? = null,

    /**
     * Helligkeitswert.
     */
    @c_2("level")
    val level: Int? = null
) : Serializable
