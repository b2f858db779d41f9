/*
 * Holds the optional mobile access details of provider authentication: PIN, PUK, attempt counters
 * and a protocol.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The attempt counts are nullable Int, so a missing key stays null rather than becoming zero.
 */
data class ProviderParameterAuthenticationMobile(
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("puk") val puk: String? = null,
    @SerializedName("authenticationAttempts") val authenticationAttempts: Int? = null,
    @SerializedName("maximumAuthenticationAttempts") val maximumAuthenticationAttempts: Int? = null,
    @SerializedName("protocol") val protocol: Protocol? = null,
) : Serializable {
    enum class Protocol {
        /**
         * These SerializedName values are uppercase, unlike the lowercase keys of the other enums here.
         */
        @SerializedName("PAP") PAP, @SerializedName("CHAP") CHAP
    }
}
