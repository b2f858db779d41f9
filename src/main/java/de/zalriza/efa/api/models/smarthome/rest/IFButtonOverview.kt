package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * interface for buttons
 */
data class IFButtonOverview(
    @SerializedName("state") val state: StateGenericState,
    @SerializedName("lastEventTime") val lastEventTime: Int?
)
    : Serializable
