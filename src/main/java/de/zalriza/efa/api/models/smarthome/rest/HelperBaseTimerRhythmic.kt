package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/** Settings of a rhythmic timer. */
public data class HelperBaseTimerRhythmic(
    /** Duration during which the device is on. */
    @JsonKey("onTime")
    public val onTime: Int,
    /** Duration during which the device is off. */
    @JsonKey("offTime")
    public val offTime: Int,
    /** New color temperature, if available. */
    @JsonKey("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @JsonKey("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @JsonKey("level")
    public val level: Int? = null,
) : Serializable
