package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Request body where every field defaults to null, so a caller sets only the triggers it needs,
 * for example EndpointStartSubscription(serial = "x", triggerZigbee = true).
 */
data class EndpointStartSubscription(
    /// The serial of the selected base
    @JsonKey ("serial") val serial: String? = null,

    /// Trigger DECT Subscription
    @JsonKey ("triggerDect") val triggerDect: Boolean? = null,

    /// Trigger Zigbee Subscription
    @JsonKey ("triggerZigbee") val triggerZigbee: Boolean? = null,

    /// Trigger Resubscription
    @JsonKey ("triggerResubscription") val triggerResubscription: Boolean? = null,
) : Serializable
