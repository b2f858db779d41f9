package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ExtensionItem
 *
 * @property UID - Unique ID of the extension
 *
 * @property extension - Extension number
 *
 * @property internalNumber - Internal number
 */
public data class ExtensionItem(
        @SerializedName("UID")
        public val UID: String? = null,
        @SerializedName("extension")
        public val extension: String? = null,
        @SerializedName("internalNumber")
        public val internalNumber: String? = null,
) : Serializable
