package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Read-only trigger record; all four fields are required and immutable after construction.
 */
data class EndpointOverviewTrigger (
    /// The unique ID of the trigger
    @JsonKey ("UID") val UID: String,

    /// The AIN of the trigger
    @JsonKey ("ain") val ain: String,

    @JsonKey ("name") val name: String,
    @JsonKey ("enabled") val enabled: Boolean,
) : Serializable
