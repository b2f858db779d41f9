package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Alternating on and off phases. Both durations default to 0 and are mutable, so a missing value
 * reads as zero-length.
 */
data class HelperConfigTimerRhythmic constructor(

    /**
     * Zeit, für die die Aktoren angeschaltet werden sollen.
     */
    @c_2("onTime")
    var onTime: Int = 0,

    /**
     * Zeit, für die die Aktoren ausgeschaltet werden sollen.
     */
    @c_2("offTime")
    var offTime: Int = 0,

    /**
     * Farbtemperatur, alternativ zum Feld "hsColor".
     */
    @c_2("colorTemperature")
    var colorTemperature: Int? = null,

    /**
     * Farbton sowie Sättigung, alternativ zum Feld "colorTemperature".
     */
    @c_2("hsColor")
    var hsColor: ActionHsColor? = null,

    /**
     * Helligkeitswert.
     */
    @c_2("level")
    var level: Int? = null
) : Serializable
