/*
 * Carries four optional color settings, each mapped to a JSON key by SerializedName and null by
 * default. Gson serializes the nested helper objects together with it.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateColorControl(
    @SerializedName("hsColor")
    private val hsColor: HelperHsColor? = null,

    @SerializedName("colorTemperature")
    private val colorTemperature: Int? = null,

    @SerializedName("activeHsColorPreset")
    private val activeHsColorPreset: HelperActiveHsColorPreset? = null,

    @SerializedName("avmPresets")
    private val avmPresets: HelperAvmPresets? = null): Serializable
