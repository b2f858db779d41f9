package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire values come from the JsonKey strings; NONE and UNKNOWN are distinct keys.
 */
enum class HelperTemplateMemberType {
    @JsonKey("onOff")
    ON_OFF,

    @JsonKey("blind")
    BLIND,

    @JsonKey("thermostat")
    THERMOSTAT,

    @JsonKey("trigger")
    TRIGGER,

    @JsonKey("none")
    NONE,

    @JsonKey("unknown")
    UNKNOWN
}
