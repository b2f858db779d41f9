package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ValueObject HsColor
 */
data class HelperHsColor(
    /** Color hue. */
    @JsonKey("hue") val hue: Int,
    /** Color saturation. */
    @JsonKey("saturation") val saturation: Int
) : Serializable
