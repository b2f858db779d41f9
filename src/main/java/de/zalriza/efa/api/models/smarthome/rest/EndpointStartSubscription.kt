package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request body where every field defaults to null, so a caller sets only the triggers it needs,
 * for example EndpointStartSubscription(serial = "x", triggerZigbee = true).
 */
data class EndpointStartSubscription(
    /// The serial of the selected base
    @SerializedName ("serial") val serial: String? = null,

    /// Trigger DECT Subscription
    @SerializedName ("triggerDect") val triggerDect: Boolean? = null,

    /// Trigger Zigbee Subscription
    @SerializedName ("triggerZigbee") val triggerZigbee: Boolean? = null,

    /// Trigger Resubscription
    @SerializedName ("triggerResubscription") val triggerResubscription: Boolean? = null,
) : Serializable
