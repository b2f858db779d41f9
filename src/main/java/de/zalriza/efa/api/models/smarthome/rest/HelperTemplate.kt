package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Both properties lack defaults, so the payload must carry them; list entries themselves may be
 * null.
 */
data class HelperTemplate(
    @JsonName("memberUnitUids")
    var memberUnitUids: MutableList<String?>,

    @JsonName("isAutoCreated")
    var isAutoCreated: Boolean
) : Serializable
