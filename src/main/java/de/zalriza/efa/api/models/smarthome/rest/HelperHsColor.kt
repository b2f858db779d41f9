package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject HsColor
 */
data class HelperHsColor(
    /** Color hue. */
    @SerializedName("hue") val hue: Int,
    /** Color saturation. */
    @SerializedName("saturation") val saturation: Int
) : Serializable
