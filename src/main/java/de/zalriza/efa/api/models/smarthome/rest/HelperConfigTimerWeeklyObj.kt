package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Weekly entry holding one action kind out of several optional ones. time is the only required
 * field, so construction without it fails, while the action fields may all be null.
 */
data class HelperConfigTimerWeeklyObj constructor(

    /**
     * Zeitpunkt, an dem die Aktion ausgelöst wird.
     */
    @SerializedName("time")
    val time: Int,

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
    val level: Int? = null,

    /**
     * Schaltet einen schaltbaren Aktor an oder aus.
     *
     * - *true*: einschalten
     * - *false*: ausschalten
     */
    @SerializedName("onOff")
    val onOff: Boolean? = null,

    /**
     * Aktion für Rollläden.
     */
    @SerializedName("blind")
    val blind: HelperBlindAction? = null,

    /**
     * Aktion, die für eine Raumtemperatur ausgeführt wird.
     */
    @SerializedName("temperature")
    val temperature: ActionTemperature? = null,

    /**
     * Aktion, die für eine Raumtemperatur-Voreinstellung ausgeführt wird.
     */
    @SerializedName("temperaturePreset")
    val temperaturePreset: ActionTemperaturePreset? = null
) : Serializable
