package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey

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
