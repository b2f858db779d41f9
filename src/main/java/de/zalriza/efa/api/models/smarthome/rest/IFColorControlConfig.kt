package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * interface for setting color properties of an actor device
 * @property colorTemperature current color set to a temperature value
 */
data class IFColorControlConfig(

    @SerializedName("state") private val state: StateGenericState,
    @SerializedName("hsColor") private val hsColor: HelperHsColor?,
    @SerializedName("colorTemperature") private val colorTemperature: Int?,
    @SerializedName("activeHsColorPreset") private val activeHsColorPreset: HelperActiveHsColorPreset?,
    @SerializedName("currentColorMode") private val currentColorMode: CurrentColorMode?,
    @SerializedName("supportedColorModes") private val supportedColorModes: List<SupportedColorModes>?,
    @SerializedName("avmPresets") private val avmPresets: HelperAvmPresets?
) : Serializable
{
    // Color mode the device is using now. The SerializedName strings, not the constant names, are what
    // the JSON carries, so both this enum and SupportedColorModes must keep the same key strings.
    enum class CurrentColorMode{
        @SerializedName("hueSaturation")
        HUE_SATURATION,

        @SerializedName("temperature")
        TEMPERATURE,

        @SerializedName("unknown")
        UNKNOWN
    }

    // Element type of supportedColorModes. It mirrors CurrentColorMode constant for constant but
    // is a separate type, so values cannot be compared across the two directly.
    enum class SupportedColorModes{
        @SerializedName("hueSaturation")
        HUE_SATURATION,

        @SerializedName("temperature")
        TEMPERATURE,

        @SerializedName("unknown")
        UNKNOWN
    }
}
