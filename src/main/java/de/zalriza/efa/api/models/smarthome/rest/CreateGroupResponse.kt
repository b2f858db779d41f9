/*
 * Read-only UID string that Gson fills from the JSON key UID.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateGroupResponse(
    @SerializedName("UID") val UID: String
) : Serializable
