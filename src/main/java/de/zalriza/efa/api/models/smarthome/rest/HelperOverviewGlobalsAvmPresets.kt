/*
 * Gson-mapped, Serializable holder of two optional palettes; each list stays null when its JSON
 * key is absent.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperOverviewGlobalsAvmPresets(
    @SerializedName("hsColorPalette") val hsColorPalette: List<HelperHsColorPaletteItem>? = null,
    @SerializedName("colorTemperaturePaletteList") val colorTemperaturePaletteList: List<Int>? = null
) : Serializable
