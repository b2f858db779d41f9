/*
 * Serializable request body holding only the triggerEvent boolean flag.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EndpointOverviewPostTemplate(
    @SerializedName("triggerEvent")
    val triggerEvent: Boolean
) : Serializable
