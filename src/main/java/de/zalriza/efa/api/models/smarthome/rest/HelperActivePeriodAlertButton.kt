package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Enabling or disabling the device depending on a schedule
 */
data class HelperActivePeriodAlertButton(
    /**
     * Always active when enabled, rules if fixed or astronomic.
     * Related rules: The fixedActivePeriod object must be available in the payload if the mode is fixed and the astronomicActivePeriod object must be available in the payload if the mode is astronomic.
     * Read-only: false
     */
    @SerializedName("mode") val mode: Mode? = null,
    @SerializedName("fixedActivePeriod") val fixedActivePeriod: HelperActivePeriodAlertButtonFixedActivePeriod? = null,
    @SerializedName("astronomicActivePeriod") val astronomicActivePeriod: HelperBaseTimerAstronomic? = null,
) : Serializable {
    /**
     * Each constant is written and read by the string in its SerializedName, so renaming a constant is
     * safe but changing a key breaks the wire format. UNKNOWN is a catch-all for values outside
     * these.
     */
    enum class Mode {
        @SerializedName("permanent")
        PERMANENT,

        @SerializedName("fixed")
        FIXED,

        @SerializedName("astronomic")
        ASTRONOMIC,

        @SerializedName("unknown")
        UNKNOWN,
    }
}
