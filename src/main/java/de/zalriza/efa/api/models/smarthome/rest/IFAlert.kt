package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Only state is non-null; alerts may be absent entirely or contain null entries, and lastAlertTime
 * may be absent.
 */
data class IFAlert(
    @JsonName("state")
    var state: StateGenericState,

    @JsonName("alerts")
    var alerts: MutableList<TypeAlertTypeDefinitions?>?,

    @JsonName("lastAlertTime")
    var lastAlertTime: Int?
) : Serializable
