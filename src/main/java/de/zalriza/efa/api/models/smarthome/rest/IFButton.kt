/*
 * Carries a button's generic state and its last event time under the JSON names Gson uses.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFButton(
    @SerializedName("state")
    var state: StateGenericState,

    @SerializedName("lastEventTime")
    var lastEventTime: Int?
) : Serializable
