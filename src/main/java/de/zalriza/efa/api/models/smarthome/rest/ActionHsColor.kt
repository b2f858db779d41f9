package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Both fields are private with no accessor here, so other code reads them only through the
 * generated equals and toString.
 */
data class ActionHsColor(
    @JsonKey("hue") private var hue: Int,
    @JsonKey("saturation") private var saturation: Int
) : Serializable
