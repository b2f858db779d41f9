package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/** Destination state configuration. */
public enum class HelperDestinationMode {
    /** Destinations are disabled. */
    @SerializedName("disabled")
    DISABLED,

    /** Use units as destinations. */
    @SerializedName("units")
    UNITS,

    /** Use templates as destinations. */
    @SerializedName("templates")
    TEMPLATES,

    /** Marks an unknown mode. */
    @SerializedName("unknown")
    UNKNOWN,
}
