package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a partial object can be built and a key absent from the payload
 * stays null. The SerializedName names match the property names. The class is Serializable, so the
 * password travels with it.
 */
data class SipAuthentication(@SerializedName("username") val username: String? = null,
                             @SerializedName("usernamePrefix") val usernamePrefix: String? = null,
                             @SerializedName("password") val password: String? = null,
                             @SerializedName("authName") val authName: String? = null,
                             @SerializedName("registrar") val registrar: String? = null,
                             @SerializedName("proxy") val proxy: String? = null,
                             @SerializedName("stun") val stun: String? = null,
                             @SerializedName("email") val email: String? = null): Serializable
