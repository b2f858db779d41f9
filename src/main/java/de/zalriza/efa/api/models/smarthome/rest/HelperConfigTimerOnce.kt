package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * One-shot timer. colorTemperature and hsColor are documented as alternatives; nothing here stops
 * both being set, so callers must send only one.
 */
data class HelperConfigTimerOnce constructor(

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
     * Zu setzender Betriebsstatus der Aktoren.
     */
    @c_2("mode")
    val mode: Mode? = null,

    /**
     * Zeitpunkt, ab dem der gewünschte Modus auf die Aktoren angewendet wird.
     */
    @c_2("timestamp")
    val timestamp: Int? = null,

    @c_2("switchDuration")
    val switchDuration: HelperSwitchDuration? = null
) : Serializable {
    /**
     * Zu setzender Betriebsstatus der Aktoren:
     * - turnOn: einschalten
     * - turnOff: ausschalten
     */
    enum class Mode {
        /**
         * The c_2 names give the wire strings, so renaming constants does not change the JSON.
         */
        @c_2("turnOn")
        TURN_ON,

        @c_2("turnOff")
        TURN_OFF,

        /**
         * Fallback value; a mode string matching no listed name is not shown mapping here.
         */
        @c_2("unknown")
        UNKNOWN
    }
}
