package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field defaults to null, so a partial object can be built and a key absent from the payload
 * stays null. The JsonKey names match the property names. The class is Serializable, so the
 * password travels with it.
 */
data class SipAuthentication(@JsonKey("username") val username: String? = null,
                             @JsonKey("usernamePrefix") val usernamePrefix: String? = null,
                             @JsonKey("password") val password: String? = null,
                             @JsonKey("authName") val authName: String? = null,
                             @JsonKey("registrar") val registrar: String? = null,
                             @JsonKey("proxy") val proxy: String? = null,
                             @JsonKey("stun") val stun: String? = null,
                             @JsonKey("email") val email: String? = null): Serializable
