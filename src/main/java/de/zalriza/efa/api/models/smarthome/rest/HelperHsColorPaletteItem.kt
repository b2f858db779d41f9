package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject HsColorPaletteItem
 */
data class HelperHsColorPaletteItem(
    /** Color hue */
    @SerializedName("hueFromPalette") val hueFromPalette: Int? = null,
    /** Color saturation */
    @SerializedName("saturationFromPalette") val saturationFromPalette: Int? = null,
    /** Color name id */
    @SerializedName("nameId") val nameId: Int? = null,
    /**
     * Preset id, if applicable; may be omitted
     */
    @SerializedName("presetId") val presetId: Int? = null
) : Serializable
