package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * ValueObject NoiseControlCustomSignal
 *
 * The settings for the *customSignal* noise mode.
 */
data class HelperNoiseControlCustomSignal(
    /** Lower frequency bound. Optional */
    @SerializedName("lowerFrequencyBound") private val lowerFrequencyBound: BigDecimal? = null,
    /** Higher frequency bound. Optional */
    @SerializedName("higherFrequencyBound") private val higherFrequencyBound: BigDecimal? = null,
    /** Signal duration. Optional */
    @SerializedName("signalDuration") private val signalDuration: Int? = null,
    /** Switching mode. Optional */
    @SerializedName("switchingMode") private val switchingMode: SwitchingMode? = null
) : Serializable {
    /**
     * Switching modes.
     */
    enum class SwitchingMode{
        /** Signal is perceived. */
        @SerializedName("signal") SIGNAL,

        /** Silence is perceived. */
        @SerializedName("silence") SILENCE,

        /** Unknown Mode is perceived. */
        @SerializedName("unknown") UNKNOWN
    }

}
