/*
 * Serializable, Gson-mapped colour setting holding an optional Int temperature and an optional
 * palette item, either of which may be null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperPowerOnBehaviourColor(
    @SerializedName("colorTemperature") val colorTemperature: Int? = null,
    @SerializedName("hsColorPreset") val hsColorPreset: HelperHsColorPaletteItem? = null
) : Serializable
