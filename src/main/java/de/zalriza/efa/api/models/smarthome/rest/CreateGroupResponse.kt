package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * UID is a public read-only value, so the created group id cannot be replaced after parsing.
 */
data class CreateGroupResponse(
    @JsonKey("UID") val UID: String
) : Serializable
