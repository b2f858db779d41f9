package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Both palettes are optional and default to null, so an absent key and an empty list must be told
 * apart by callers.
 */
data class HelperOverviewGlobalsAvmPresets(
    @JsonKey("hsColorPalette") val hsColorPalette: List<HelperHsColorPaletteItem>? = null,
    @JsonKey("colorTemperaturePaletteList") val colorTemperaturePaletteList: List<Int>? = null
) : Serializable
