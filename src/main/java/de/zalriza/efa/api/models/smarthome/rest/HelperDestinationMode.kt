package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/** Destination state configuration. */
public enum class HelperDestinationMode {
    /** Destinations are disabled. */
    @JsonKey("disabled")
    DISABLED,

    /** Use units as destinations. */
    @JsonKey("units")
    UNITS,

    /** Use templates as destinations. */
    @JsonKey("templates")
    TEMPLATES,

    /** Marks an unknown mode. */
    @JsonKey("unknown")
    UNKNOWN,
}
