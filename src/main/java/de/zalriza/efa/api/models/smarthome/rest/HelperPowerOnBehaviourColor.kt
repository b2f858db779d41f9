package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Either a colour temperature or an HS preset may be set; nothing here enforces that only one is.
 */
data class HelperPowerOnBehaviourColor(
    @JsonKey("colorTemperature") val colorTemperature: Int? = null,
    @JsonKey("hsColorPreset") val hsColorPreset: HelperHsColorPaletteItem? = null
) : Serializable
