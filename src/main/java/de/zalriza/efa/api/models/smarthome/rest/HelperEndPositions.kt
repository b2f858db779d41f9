package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Endpositionen eines Aktors zusammenfassen. */
public data class HelperEndPositions(
    /** obere Endposition aktiv oder nicht. */
    @SerializedName("upperEndPositionEnabled")
    public val upperEndPositionEnabled: Boolean? = null,
    /** untere Endposition aktiv oder nicht. */
    @SerializedName("lowerEndPositionEnabled")
    public val lowerEndPositionEnabled: Boolean? = null,
    @SerializedName("motorReversedActive")
    public val motorReversedActive: Boolean? = null,
    @SerializedName("triggerReset")
    public val triggerReset: Boolean? = null,
) : Serializable
