/*
 * Hue and saturation pair that Gson reads and writes; both fields are private to the class.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionHsColor(
    @SerializedName("hue") private var hue: Int,
    @SerializedName("saturation") private var saturation: Int
) : Serializable
