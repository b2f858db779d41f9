package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field defaults to null, so an object missing any key still deserializes; callers must
 * null-check each part.
 */
data class CollectionOfNumbersDdi (

    @JsonKey("baseNumber") val baseNumber: NumberItem? = null,

    @JsonKey("reception") val reception: ExtensionItem? = null,

    @JsonKey("length") val length: Int? = null,

    @JsonKey("extensions") val extensions: List<ExtensionItem>? = null

) : Serializable
