/*
 * Carries an alert's generic state, its list of alert types and the last alert time, under the
 * JSON names Gson uses.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFAlert(
    @SerializedName("state")
    var state: StateGenericState,

    @SerializedName("alerts")
    var alerts: MutableList<TypeAlertTypeDefinitions?>?,

    @SerializedName("lastAlertTime")
    var lastAlertTime: Int?
) : Serializable
