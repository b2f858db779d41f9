package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * mode is required at construction, unlike the nullable time fields.
 */
data class HelperAstronomicSunRiseFallTurnOn(
    /**
     * fixed → use fixedTime, offset → relative to sunrise/sunset
     * Read-only: false
     * Related rules: Mandatory when enabled equals TRUE
     */
    @SerializedName("mode") var mode: Mode,
    /**
     * Offset in seconds from sunrise/sunset
     * Read-only: false
     */
    @SerializedName("offsetTime") var offsetTime: Int? = null,
    /**
     * Fixed time (seconds after 00:00 local time)
     * Read-only: false
     */
    @SerializedName("fixedTime") var fixedTime: Int? = null,
) : Serializable {
    /**
     * Only offset and fixed are wire values here; offset reads offsetTime and fixed reads
     * fixedTime, the other field being ignored.
     */
    enum class Mode {
        @SerializedName("offset")
        OFFSET,

        @SerializedName("fixed")
        FIXED,

        @SerializedName("unknown")
        UNKNOWN,
    }
}
