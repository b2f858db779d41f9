package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Settings of a random timer. */
public data class HelperBaseTimerRandom(
    /** Start date for this timer as UNIX timestamp (UTC). */
    @SerializedName("startDate")
    public val startDate: Int? = null,
    /** End date for this timer as UNIX timestamp (UTC). */
    @SerializedName("endDate")
    public val endDate: Int? = null,
    /** Start time for this timer each day as seconds since midnight. */
    @SerializedName("startTimePerDay")
    public val startTimePerDay: Int? = null,
    /** End time for this timer each day as seconds since midnight. */
    @SerializedName("endTimePerDay")
    public val endTimePerDay: Int? = null,
    /** Maximum duration until the next status change. */
    @SerializedName("maxTurnOnOffDuration")
    public val maxTurnOnOffDuration: Int? = null,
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
