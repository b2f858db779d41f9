package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * interface for an alert actor device
 * @property alerts an array of TypeAlertTypeDefinitions
 * @property lastAlertTime timestamp of last alert of the actor
 */
data class IFAlertOverview(
    @JsonKey("state") val state: StateGenericState,
    @JsonKey("alerts") val alerts: List<TypeAlertTypeDefinitions>?,
    @JsonKey("lastAlertTime") val lastAlertTime: Int?
) : Serializable
