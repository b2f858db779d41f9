package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/** Mode handling. */
public enum class HelperControlMode {
    /** Switch off. */
    @SerializedName("off")
    OFF,

    /** Switch on. */
    @SerializedName("on")
    ON,

    /** Toggle. */
    @SerializedName("toggle")
    TOGGLE,

    /** Marks an unknown mode. */
    @SerializedName("unknown")
    UNKNOWN,
}
