package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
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
    @SerializedName("number") private val number: String? = null,
    @SerializedName("nameOfNumber") private val nameOfNumber: String? = null,
    @SerializedName("titleOfNumber") private val titleOfNumber: String? = null,
    @SerializedName("baseNumber") private val baseNumber: String? = null,
    @SerializedName("authName") private val authName: String? = null,
    @SerializedName("username") private val username: String? = null,
    @SerializedName("password") private val password: String? = null,
    @SerializedName("extension") private val extension: String? = null,
    @SerializedName("subExtension") private val subExtension: String? = null,
    @SerializedName("length") private val length: String? = null,
    @SerializedName("prefix") private val prefix: String? = null,
    @SerializedName("areaCode") private val areaCode: String? = null,
    @SerializedName("suffix") private val suffix: String? = null,
    @SerializedName("registrar") private val registrar: String? = null,
    @SerializedName("internalNumber") private val internalNumber: String? = null,
    @SerializedName("proxy") private val proxy: String? = null,
    @SerializedName("stun") private val stun: String? = null,
) : Serializable
