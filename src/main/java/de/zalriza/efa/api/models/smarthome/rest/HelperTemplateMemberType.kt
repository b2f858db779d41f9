package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Wire values come from the SerializedName strings; NONE and UNKNOWN are distinct keys.
 */
enum class HelperTemplateMemberType {
    @SerializedName("onOff")
    ON_OFF,

    @SerializedName("blind")
    BLIND,

    @SerializedName("thermostat")
    THERMOSTAT,

    @SerializedName("trigger")
    TRIGGER,

    @SerializedName("none")
    NONE,

    @SerializedName("unknown")
    UNKNOWN
}
