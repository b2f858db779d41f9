package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * interface for setting color properties of an actor device
 * @property colorTemperature current color set to a temperature value
 */
data class IFColorControlConfig(

    @JsonKey("state") private val state: StateGenericState,
    @JsonKey("hsColor") private val hsColor: HelperHsColor?,
    @JsonKey("colorTemperature") private val colorTemperature: Int?,
    @JsonKey("activeHsColorPreset") private val activeHsColorPreset: HelperActiveHsColorPreset?,
    @JsonKey("currentColorMode") private val currentColorMode: CurrentColorMode?,
    @JsonKey("supportedColorModes") private val supportedColorModes: List<SupportedColorModes>?,
    @JsonKey("avmPresets") private val avmPresets: HelperAvmPresets?
) : Serializable
{
    // Color mode the device is using now. The JsonKey strings, not the constant names, are what
    // the JSON carries, so both this enum and SupportedColorModes must keep the same key strings.
    enum class CurrentColorMode{
        @JsonKey("hueSaturation")
        HUE_SATURATION,

        @JsonKey("temperature")
        TEMPERATURE,

        @JsonKey("unknown")
        UNKNOWN
    }

    // Element type of supportedColorModes. It mirrors CurrentColorMode constant for constant but
    // is a separate type, so values cannot be compared across the two directly.
    enum class SupportedColorModes{
        @JsonKey("hueSaturation")
        HUE_SATURATION,

        @JsonKey("temperature")
        TEMPERATURE,

        @JsonKey("unknown")
        UNKNOWN
    }
}
