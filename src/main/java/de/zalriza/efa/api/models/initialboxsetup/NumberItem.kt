/*
 * Describes one number entry exchanged as JSON through Gson; every field, including the nested
 * State enum, is optional.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor that Gson can
 * use, leaving absent keys null.
 */
data class NumberItem(
    @SerializedName("UID") val UID: String? = null,
    @SerializedName("displayNumber") val displayNumber: String? = null,
    @SerializedName("isReadOnly") val isReadOnly: Boolean? = null,
    @SerializedName("prefix") val prefix: String? = null,
    @SerializedName("areaCode") val areaCode: String? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("internalNumber") val internalNumber: String? = null,
    @SerializedName("suffix") val suffix: String? = null,
    @SerializedName("callingPartySelection") val callingPartySelection: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("state") val state: State? = null,
) : Serializable {
    /**
     * Gson turns an unknown state string into null here instead of failing.
     */
    enum class State {
        /**
         * The SerializedName value, not the constant name, is the string in JSON.
         */
        @SerializedName("registered") REGISTERED, @SerializedName("disabled") DISABLED, @SerializedName("failed") FAILED
    }
}
