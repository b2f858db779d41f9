package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Pairs a radio base serial with its reset code; both fields are required.
 */
data class EndpointResetCode (
    /// The serial number/unique identifier of the radio base
    @SerializedName ("serial") var serial: String,

    /// The reset code for the ZigBee base
    @SerializedName ("resetCode") var resetCode: String,
) : Serializable
