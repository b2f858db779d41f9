/*
 * Maps a JSON number set onto nullable fields through Gson; every field defaults to null, so any
 * key may be missing.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollectionOfNumbersDdi (

    @SerializedName("baseNumber") val baseNumber: NumberItem? = null,

    @SerializedName("reception") val reception: ExtensionItem? = null,

    @SerializedName("length") val length: Int? = null,

    @SerializedName("extensions") val extensions: List<ExtensionItem>? = null

) : Serializable
