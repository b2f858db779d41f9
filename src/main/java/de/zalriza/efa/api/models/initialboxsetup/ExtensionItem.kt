package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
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
        @JsonKey("UID")
        public val UID: String? = null,
        @JsonKey("extension")
        public val extension: String? = null,
        @JsonKey("internalNumber")
        public val internalNumber: String? = null,
) : Serializable
