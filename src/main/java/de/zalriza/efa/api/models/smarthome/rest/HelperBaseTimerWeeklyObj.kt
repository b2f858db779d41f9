package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Single entry of a weekly timer. */
public data class HelperBaseTimerWeeklyObj(
    /** Trigger time as seconds since midnight. */
    @SerializedName("time")
    public val time: Int,
    /** New color temperature, if available. */
    @SerializedName("colorTemperature")
    public val colorTemperature: Int? = null,
    /** New color, if available. */
    @SerializedName("hsColor")
    public val hsColor: ActionHsColor? = null,
    /** New level, if available. */
    @SerializedName("level")
    public val level: Int? = null,
    /** New on/off state, if available. */
    @SerializedName("onOff")
    public val onOff: Boolean? = null,
    /** New blind action, if available. */
    @SerializedName("blind")
    public val blind: HelperBlindAction? = null,
    /** New temperature, if available. */
    @SerializedName("temperature")
    public val temperature: ActionTemperature? = null,
    /** New temperature preset, if available. */
    @SerializedName("temperaturePreset")
    public val temperaturePreset: ActionTemperaturePreset? = null,
) : Serializable
