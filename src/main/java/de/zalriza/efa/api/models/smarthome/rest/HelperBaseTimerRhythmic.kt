package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Settings of a rhythmic timer. */
public data class HelperBaseTimerRhythmic(
    /** Duration during which the device is on. */
    @SerializedName("onTime")
    public val onTime: Int,
    /** Duration during which the device is off. */
    @SerializedName("offTime")
    public val offTime: Int,
    /** New color temperature, if available. */
    @SerializedName("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @SerializedName("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @SerializedName("level")
    public val level: Int? = null,
) : Serializable
