package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Presets for color lights
 */
data class HelperAvmPresets(
    /**
     * List of color presets.
     * Read-only: false
     */
    @SerializedName("hsColorPalette") val hsColorPalette: List<HelperHsColorPaletteItem>? = null,
    /**
     * List of color temperature presets (in Kelvin).
     * Read-only: false
     */
    @SerializedName("colorTemperaturePaletteList") val colorTemperaturePaletteList: List<Int>? = null,
) : Serializable
