/*
 * Gson fills the private UID from key UID; outside code cannot read it.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateGeofenceZoneResponse(
    @SerializedName("UID") private var UID: String
) : Serializable
