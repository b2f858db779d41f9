package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The JSON keys are lower case while the constants are upper case, so the annotation is what maps
 * them.
 */
enum class ActionTemperaturePreset {
    @JsonKey("comfort")    COMFORT,
    @JsonKey("reduced")    REDUCED,
    @JsonKey("unknown")    UNKNOWN
}
