package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * MultiWanMode.kt: Each constant maps to one JSON string given by its SerializedName.
 */
enum class MultiWanMode {
    @SerializedName("none") NONE, @SerializedName("fallbackOnly") FALLBACK_ONLY, @SerializedName("active") ACTIVE
}
