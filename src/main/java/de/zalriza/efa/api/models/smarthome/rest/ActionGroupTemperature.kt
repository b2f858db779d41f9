package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each constant is bound to its wire key by the annotation, so the Kotlin name can change without
 * changing the JSON.
 */
enum class ActionGroupTemperature {
    @JsonKey("upperThreshold")    UPPER_THRESHOLD,
    @JsonKey("lowerThreshold")    LOWER_THRESHOLD,
    @JsonKey("unknown")           UNKNOWN
}
