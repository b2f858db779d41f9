package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Icons and template UIDs are separate lists with no pairing enforced here.
 */
data class HelperScenario(
    @JsonKey("icons") val icons: List<Int>? = null,
    @JsonKey("templateUids") val templateUids: List<String>? = null
) : Serializable
