/*
 * Carries optional provider login data, from credentials and line identifiers to a nested mobile
 * block, as Gson-mapped JSON.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Under Gson's default settings, null fields are dropped when writing, so only supplied values
 * reach the JSON.
 */
data class ProviderParameterAuthentication(
    @SerializedName("username") val username: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("startCode") val startCode: String? = null,
    @SerializedName("fiberInstallationId") val fiberInstallationId: String? = null,
    @SerializedName("lineIdentification") val lineIdentification: String? = null,
    @SerializedName("userNumber") val userNumber: String? = null,
    @SerializedName("mobile") val mobile: ProviderParameterAuthenticationMobile? = null,
) : Serializable
