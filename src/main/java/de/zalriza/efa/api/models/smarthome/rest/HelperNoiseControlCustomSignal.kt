package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.math.BigDecimal

/**
 * ValueObject NoiseControlCustomSignal
 *
 * The settings for the *customSignal* noise mode.
 */
data class HelperNoiseControlCustomSignal(
    /** Lower frequency bound. Optional */
    @JsonKey("lowerFrequencyBound") private val lowerFrequencyBound: BigDecimal? = null,
    /** Higher frequency bound. Optional */
    @JsonKey("higherFrequencyBound") private val higherFrequencyBound: BigDecimal? = null,
    /** Signal duration. Optional */
    @JsonKey("signalDuration") private val signalDuration: Int? = null,
    /** Switching mode. Optional */
    @JsonKey("switchingMode") private val switchingMode: SwitchingMode? = null
) : Serializable {
    /**
     * Switching modes.
     */
    enum class SwitchingMode{
        /** Signal is perceived. */
        @JsonKey("signal") SIGNAL,

        /** Silence is perceived. */
        @JsonKey("silence") SILENCE,

        /** Unknown Mode is perceived. */
        @JsonKey("unknown") UNKNOWN
    }

}
