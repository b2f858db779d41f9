/*
 * Gson maps the JSON strings comfort, reduced and unknown onto these presets.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

enum class ActionTemperaturePreset {
    @SerializedName("comfort")    COMFORT,
    @SerializedName("reduced")    REDUCED,
    @SerializedName("unknown")    UNKNOWN
}
