package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * NumberItem.kt: Every field defaults to null, so a number with no fields set still builds. The
 * UID property keeps the uppercase name of its JSON key.
 */
data class NumberItem(
    @JsonKey("UID") val UID: String? = null,
    @JsonKey("displayNumber") val displayNumber: String? = null,
    @JsonKey("isReadOnly") val isReadOnly: Boolean? = null,
    @JsonKey("prefix") val prefix: String? = null,
    @JsonKey("areaCode") val areaCode: String? = null,
    @JsonKey("number") val number: String? = null,
    @JsonKey("internalNumber") val internalNumber: String? = null,
    @JsonKey("suffix") val suffix: String? = null,
    @JsonKey("callingPartySelection") val callingPartySelection: String? = null,
    @JsonKey("name") val name: String? = null,
    @JsonKey("state") val state: State? = null,
) : Serializable {
    enum class State {
        /**
         * The JsonKey value, not the constant name, is the string in JSON.
         */
        @JsonKey("registered") REGISTERED, @JsonKey("disabled") DISABLED, @JsonKey("failed") FAILED
    }
}
