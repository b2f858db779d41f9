package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Read-only trigger record; all four fields are required and immutable after construction.
 */
data class EndpointOverviewTrigger (
    /// The unique ID of the trigger
    @SerializedName ("UID") val UID: String,

    /// The AIN of the trigger
    @SerializedName ("ain") val ain: String,

    @SerializedName ("name") val name: String,
    @SerializedName ("enabled") val enabled: Boolean,
) : Serializable
