package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One-shot timer. colorTemperature and hsColor are documented as alternatives; nothing here stops
 * both being set, so callers must send only one.
 */
data class HelperConfigTimerOnce constructor(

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
     * Zu setzender Betriebsstatus der Aktoren.
     */
    @SerializedName("mode")
    val mode: Mode? = null,

    /**
     * Zeitpunkt, ab dem der gewünschte Modus auf die Aktoren angewendet wird.
     */
    @SerializedName("timestamp")
    val timestamp: Int? = null,

    @SerializedName("switchDuration")
    val switchDuration: HelperSwitchDuration? = null
) : Serializable {
    /**
     * Zu setzender Betriebsstatus der Aktoren:
     * - turnOn: einschalten
     * - turnOff: ausschalten
     */
    enum class Mode {
        /**
         * The SerializedName names give the wire strings, so renaming constants does not change the JSON.
         */
        @SerializedName("turnOn")
        TURN_ON,

        @SerializedName("turnOff")
        TURN_OFF,

        /**
         * Fallback value; a mode string matching no listed name is not shown mapping here.
         */
        @SerializedName("unknown")
        UNKNOWN
    }
}
