package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/** Endpositionen eines Aktors zusammenfassen. */
public data class HelperEndPositions(
    /** obere Endposition aktiv oder nicht. */
    @JsonKey("upperEndPositionEnabled")
    public val upperEndPositionEnabled: Boolean? = null,
    /** untere Endposition aktiv oder nicht. */
    @JsonKey("lowerEndPositionEnabled")
    public val lowerEndPositionEnabled: Boolean? = null,
    @JsonKey("motorReversedActive")
    public val motorReversedActive: Boolean? = null,
    @JsonKey("triggerReset")
    public val triggerReset: Boolean? = null,
) : Serializable
