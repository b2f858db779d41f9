package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject HsColorPaletteItem
 */
data class HelperHsColorPaletteItem(
    /** Color hue */
    @JsonKey("hueFromPalette") val hueFromPalette: Int? = null,
    /** Color saturation */
    @JsonKey("saturationFromPalette") val saturationFromPalette: Int? = null,
    /** Color name id */
    @JsonKey("nameId") val nameId: Int? = null,
    /**
     * Preset id, if applicable; may be omitted
     */
    @JsonKey("presetId") val presetId: Int? = null
) : Serializable
