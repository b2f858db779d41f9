package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ProviderParameterAuthentication.kt: All fields are optional and default to null. Mobile settings
 * sit in a nested object rather than flat fields.
 */
data class ProviderParameterAuthentication(
    @JsonKey("username") val username: String? = null,
    @JsonKey("password") val password: String? = null,
    @JsonKey("startCode") val startCode: String? = null,
    @JsonKey("fiberInstallationId") val fiberInstallationId: String? = null,
    @JsonKey("lineIdentification") val lineIdentification: String? = null,
    @JsonKey("userNumber") val userNumber: String? = null,
    @JsonKey("mobile") val mobile: ProviderParameterAuthenticationMobile? = null,
) : Serializable
