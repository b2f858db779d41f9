package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ProviderParameterAuthenticationMobile.kt: Both attempt counters are nullable Ints and default to
 * null.
 */
data class ProviderParameterAuthenticationMobile(
    @JsonKey("pin") val pin: String? = null,
    @JsonKey("puk") val puk: String? = null,
    @JsonKey("authenticationAttempts") val authenticationAttempts: Int? = null,
    @JsonKey("maximumAuthenticationAttempts") val maximumAuthenticationAttempts: Int? = null,
    @JsonKey("protocol") val protocol: Protocol? = null,
) : Serializable {
    enum class Protocol {
        /**
         * These JsonKey values are uppercase, unlike the lowercase keys of the other enums here.
         */
        @JsonKey("PAP") PAP, @JsonKey("CHAP") CHAP
    }
}
