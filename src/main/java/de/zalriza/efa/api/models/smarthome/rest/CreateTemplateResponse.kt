/*
 * Gson sets the private UID field from the JSON key UID.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateTemplateResponse(
    @SerializedName("UID") private var UID: String
) : Serializable
