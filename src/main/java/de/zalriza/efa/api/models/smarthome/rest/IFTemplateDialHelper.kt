package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Dial helper template. Both destination numbers and message may be omitted.
 */
data class IFTemplateDialHelper(
    @JsonKey("destinationNumbers")
    private val destinationNumbers: List<String>? = null,

    @JsonKey("message")
    private val message: String? = null): Serializable
