package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey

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
