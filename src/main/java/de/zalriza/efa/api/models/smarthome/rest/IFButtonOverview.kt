package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * interface for buttons
 */
data class IFButtonOverview(
    @JsonKey("state") val state: StateGenericState,
    @JsonKey("lastEventTime") val lastEventTime: Int?
)
    : Serializable
