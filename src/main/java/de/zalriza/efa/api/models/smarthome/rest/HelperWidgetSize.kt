package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire values come from the JsonKey strings; UNKNOWN holds sizes not listed.
 */
enum class HelperWidgetSize {
    @JsonKey("quarter")
    QUARTER,

    @JsonKey("half")
    HALF,

    @JsonKey("full")
    FULL,

    @JsonKey("unknown")
    UNKNOWN
}
