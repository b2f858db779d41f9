/*
 * Holds the single UID string Gson reads from the JSON key UID.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateGeofenceRegistrationResponse(
    @SerializedName("UID") var UID: String
) : Serializable
