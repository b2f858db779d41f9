/*
 * Holds the destination numbers and a message for a dial template. Both are optional and default
 * to null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateDialHelper(
    @SerializedName("destinationNumbers")
    private val destinationNumbers: List<String>? = null,

    @SerializedName("message")
    private val message: String? = null): Serializable
