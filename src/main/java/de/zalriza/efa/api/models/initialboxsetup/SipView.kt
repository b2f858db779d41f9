package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Information about the number displayed via SIP.
 *
 * @param number Phonenumber of SIP account
 * @param nameOfNumber Name of a SIP number
 * @param titleOfNumber Title of a SIP number
 * @param baseNumber Base number
 * @param authName SIP auth name
 * @param username SIP username
 * @param password SIP password
 * @param extension Extension that is set
 * @param subExtension Subextension that is set
 * @param length Length
 * @param prefix SIP prefix without extension
 * @param areaCode Area code
 * @param suffix Suffix that is set
 * @param registrar Registrar host
 * @param internalNumber Internal number
 * @param proxy Proxy address
 * @param stun STUN address used
 */
data class SipView(
    @JsonKey("number") private val number: String? = null,
    @JsonKey("nameOfNumber") private val nameOfNumber: String? = null,
    @JsonKey("titleOfNumber") private val titleOfNumber: String? = null,
    @JsonKey("baseNumber") private val baseNumber: String? = null,
    @JsonKey("authName") private val authName: String? = null,
    @JsonKey("username") private val username: String? = null,
    @JsonKey("password") private val password: String? = null,
    @JsonKey("extension") private val extension: String? = null,
    @JsonKey("subExtension") private val subExtension: String? = null,
    @JsonKey("length") private val length: String? = null,
    @JsonKey("prefix") private val prefix: String? = null,
    @JsonKey("areaCode") private val areaCode: String? = null,
    @JsonKey("suffix") private val suffix: String? = null,
    @JsonKey("registrar") private val registrar: String? = null,
    @JsonKey("internalNumber") private val internalNumber: String? = null,
    @JsonKey("proxy") private val proxy: String? = null,
    @JsonKey("stun") private val stun: String? = null,
) : Serializable
