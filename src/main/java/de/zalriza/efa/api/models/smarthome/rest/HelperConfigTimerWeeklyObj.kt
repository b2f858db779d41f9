package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Weekly entry holding one action kind out of several optional ones. time is the only required
 * field, so construction without it fails, while the action fields may all be null.
 */
data class HelperConfigTimerWeeklyObj constructor(

    /**
     * Zeitpunkt, an dem die Aktion ausgelöst wird.
     */
    @c_2("time")
    val time: Int,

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
    val level: Int? = null,

    /**
     * Schaltet einen schaltbaren Aktor an oder aus.
     *
     * - *true*: einschalten
     * - *false*: ausschalten
     */
    @c_2("onOff")
    val onOff: Boolean? = null,

    /**
     * Aktion für Rollläden.
     */
    @c_2("blind")
    val blind: HelperBlindAction? = null,

    /**
     * Aktion, die für eine Raumtemperatur ausgeführt wird.
     */
    @c_2("temperature")
    val temperature: ActionTemperature? = null,

    /**
     * Aktion, die für eine Raumtemperatur-Voreinstellung ausgeführt wird.
     */
    @c_2("temperaturePreset")
    val temperaturePreset: ActionTemperaturePreset? = null
) : Serializable
