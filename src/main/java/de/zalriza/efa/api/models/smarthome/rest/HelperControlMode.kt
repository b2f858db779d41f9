package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/** Mode handling. */
public enum class HelperControlMode {
    /** Switch off. */
    @JsonKey("off")
    OFF,

    /** Switch on. */
    @JsonKey("on")
    ON,

    /** Toggle. */
    @JsonKey("toggle")
    TOGGLE,

    /** Marks an unknown mode. */
    @JsonKey("unknown")
    UNKNOWN,
}
