package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/** Single entry of a weekly timer. */
public data class HelperBaseTimerWeeklyObj(
    /** Trigger time as seconds since midnight. */
    @JsonKey("time")
    public val time: Int,
    /** New color temperature, if available. */
    @JsonKey("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @JsonKey("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @JsonKey("level")
    public val level: Int? = null,
    /** New on/off state, if available. */
    @JsonKey("onOff")
    public val onOff: Boolean? = null,
    /** New blind action, if available. */
    @JsonKey("blind")
    public val blind: HelperBlindAction? = null,
    /** New temperature, if available. */
    @JsonKey("temperature")
    public val temperature: ActionTemperature? = null,
    /** New temperature preset, if available. */
    @JsonKey("temperaturePreset")
    public val temperaturePreset: ActionTemperaturePreset? = null,
) : Serializable
