package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Radio base record. activeSubscriptionUid is null when no subscription is running on this base;
 * the availability flags state which interfaces (Zigbee, DECT) it offers.
 */
data class EndpointRadioBases (
    /// The serial number/unique identifier of the radio base
    @SerializedName ("serial") var serial: String,

    /// Indicates whether the base has a Zigbee interface
    @SerializedName ("isZigbeeAvailable") var isZigbeeAvailable: Boolean,

    /// Indicates whether the base has a DECT interface
    @SerializedName ("isDectAvailable") var isDectAvailable: Boolean,

    /// Indicates whether the base is the smart home master
    @SerializedName ("isSmarthomeMaster") var isSmarthomeMaster: Boolean,

    /// The UID of the active subscription, if there is one
    @SerializedName ("activeSubscriptionUid") var activeSubscriptionUid: String?,
) : Serializable
