package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * MultiWanMode.kt: Each constant maps to one JSON string given by its JsonKey.
 */
enum class MultiWanMode {
    @JsonKey("none") NONE, @JsonKey("fallbackOnly") FALLBACK_ONLY, @JsonKey("active") ACTIVE
}
