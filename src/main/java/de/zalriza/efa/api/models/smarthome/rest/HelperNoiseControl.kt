package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject NoiseControl
 *
 * Describes the noise control settings of a device.
 */
data class HelperNoiseControl(
    /** Noise control modes. Mandatory, modifiable */
    @SerializedName("noiseMode") private var noiseMode: NoiseMode,
    /** The settings for the *customSignal* noise mode. Optional, modifiable */
    @SerializedName("customSignal") private var customSignal: HelperNoiseControlCustomSignal? = null,
    /** Intensity for a noise level. Optional, modifiable */
    @SerializedName("intensity") private var intensity: Int? = null,
    /** Settings for a timed behaviour of the device. Optional, modifiable */
    @SerializedName("fixedActivePeriod") private var fixedActivePeriod: HelperNoiseControlFixedActivePeriod? = null,
    /** Control settings. Optional, modifiable */
    @SerializedName("controlMode") private var controlMode: HelperControlMode? = null,
    /** Switch duration. Optional, modifiable */
    @SerializedName("switchDuration") private var switchDuration: HelperSwitchDuration? = null
) : Serializable {

    /** Noise control modes. */
    enum class NoiseMode {
        /** Noise control disabled. */
        @SerializedName("disabled")
        DISABLED,

        /** Clap recognized by the device. */
        @SerializedName("clap")
        CLAP,

        /** Custom signal recognized by the device. */
        @SerializedName("customSignal")
        CUSTOM_SIGNAL
    }
}
