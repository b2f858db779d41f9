package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Wire values come from the SerializedName strings; UNKNOWN holds sizes not listed.
 */
enum class HelperWidgetSize {
    @SerializedName("quarter")
    QUARTER,

    @SerializedName("half")
    HALF,

    @SerializedName("full")
    FULL,

    @SerializedName("unknown")
    UNKNOWN
}
