package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Recipient and units are independent of enabled; a disabled config can still carry them.
 */
data class HelperPushMail(
    @JsonKey("enabled") val enabled: Boolean? = null,
    @JsonKey("recipient") val recipient: String? = null,
    @JsonKey("units") val units: List<HelperPushMailUnit>? = null
) : Serializable
