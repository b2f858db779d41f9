package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Allows you either to address a color from global preset or to choose own HS color.
 * If a device can deliver a color palette, only hueFromPalette is needed to be set
 * If a device does not deliver a color palette, hue and saturation need to be set.
 */
data class HelperActiveHsColorPreset(
    /** Hue of the color (zero based array index) i.e. 1 for an array of 6 values.  Is needed if the device delivers a color palette */
    @SerializedName("hueFromPalette") val hueFromPalette: Int? = null,
    @SerializedName("saturationFromPalette") val saturationFromPalette: Int? = null,
    @SerializedName("nameId") val nameId: Int? = null,
    @SerializedName("presetId") val presetId: Int? = null,
) : Serializable
