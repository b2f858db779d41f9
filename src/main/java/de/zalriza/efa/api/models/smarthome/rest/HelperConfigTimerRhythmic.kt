package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Alternating on and off phases. Both durations default to 0 and are mutable, so a missing value
 * reads as zero-length.
 */
data class HelperConfigTimerRhythmic constructor(

    /**
     * Zeit, für die die Aktoren angeschaltet werden sollen.
     */
    @SerializedName("onTime")
    var onTime: Int = 0,

    /**
     * Zeit, für die die Aktoren ausgeschaltet werden sollen.
     */
    @SerializedName("offTime")
    var offTime: Int = 0,

    /**
     * Farbtemperatur, alternativ zum Feld "hsColor".
     */
    @SerializedName("colorTemperature")
    var colorTemperature: Int? = null,

    /**
     * Farbton sowie Sättigung, alternativ zum Feld "colorTemperature".
     */
    @SerializedName("hsColor")
    var hsColor: ActionHsColor? = null,

    /**
     * Helligkeitswert.
     */
    @SerializedName("level")
    var level: Int? = null
) : Serializable
