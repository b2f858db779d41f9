package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * State is required, while lastEventTime is nullable and may be absent from the payload.
 */
data class IFButton(
    @JsonName("state")
    var state: StateGenericState,

    @JsonName("lastEventTime")
    var lastEventTime: Int?
) : Serializable
