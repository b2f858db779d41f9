package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * interface for an alert actor device
 * @property alerts an array of TypeAlertTypeDefinitions
 * @property lastAlertTime timestamp of last alert of the actor
 */
data class IFAlertOverview(
    @SerializedName("state") val state: StateGenericState,
    @SerializedName("alerts") val alerts: List<TypeAlertTypeDefinitions>?,
    @SerializedName("lastAlertTime") val lastAlertTime: Int?
) : Serializable
