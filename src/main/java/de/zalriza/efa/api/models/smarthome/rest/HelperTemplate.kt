/*
 * Maps a template's member unit uids and its auto-created flag to and from JSON through Gson.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperTemplate(
    @SerializedName("memberUnitUids")
    var memberUnitUids: MutableList<String?>,

    @SerializedName("isAutoCreated")
    var isAutoCreated: Boolean
) : Serializable
