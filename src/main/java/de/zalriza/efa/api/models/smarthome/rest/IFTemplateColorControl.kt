package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Color control template. Every field is optional and defaults to null, so any subset may be sent.
 */
data class IFTemplateColorControl(
    @JsonKey("hsColor")
    private val hsColor: HelperHsColor? = null,

    @JsonKey("colorTemperature")
    private val colorTemperature: Int? = null,

    @JsonKey("activeHsColorPreset")
    private val activeHsColorPreset: HelperActiveHsColorPreset? = null,

    @JsonKey("avmPresets")
    private val avmPresets: HelperAvmPresets? = null): Serializable
