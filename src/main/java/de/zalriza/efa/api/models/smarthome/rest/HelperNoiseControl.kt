package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject NoiseControl
 *
 * Describes the noise control settings of a device.
 */
data class HelperNoiseControl(
    /** Noise control modes. Mandatory, modifiable */
    @JsonKey("noiseMode") private var noiseMode: NoiseMode,
    /** The settings for the *customSignal* noise mode. Optional, modifiable */
    @JsonKey("customSignal") private var customSignal: HelperNoiseControlCustomSignal? = null,
    /** Intensity for a noise level. Optional, modifiable */
    @JsonKey("intensity") private var intensity: Int? = null,
    /** Settings for a timed behaviour of the device. Optional, modifiable */
    @JsonKey("fixedActivePeriod") private var fixedActivePeriod: HelperNoiseControlFixedActivePeriod? = null,
    /** Control settings. Optional, modifiable */
    @JsonKey("controlMode") private var controlMode: HelperControlMode? = null,
    /** Switch duration. Optional, modifiable */
    @JsonKey("switchDuration") private var switchDuration: HelperSwitchDuration? = null
) : Serializable {

    /** Noise control modes. */
    enum class NoiseMode {
        /** Noise control disabled. */
        @JsonKey("disabled")
        DISABLED,

        /** Clap recognized by the device. */
        @JsonKey("clap")
        CLAP,

        /** Custom signal recognized by the device. */
        @JsonKey("customSignal")
        CUSTOM_SIGNAL
    }
}
