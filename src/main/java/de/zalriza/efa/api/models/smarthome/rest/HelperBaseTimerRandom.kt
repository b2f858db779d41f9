package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/** Settings of a random timer. */
public data class HelperBaseTimerRandom(
    /** Start date for this timer as UNIX timestamp (UTC). */
    @JsonKey("startDate")
    public val startDate: Int? = null,
    /** End date for this timer as UNIX timestamp (UTC). */
    @JsonKey("endDate")
    public val endDate: Int? = null,
    /** Start time for this timer each day as seconds since midnight. */
    @JsonKey("startTimePerDay")
    public val startTimePerDay: Int? = null,
    /** End time for this timer each day as seconds since midnight. */
    @JsonKey("endTimePerDay")
    public val endTimePerDay: Int? = null,
    /** Maximum duration until the next status change. */
    @JsonKey("maxTurnOnOffDuration")
    public val maxTurnOnOffDuration: Int? = null,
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
