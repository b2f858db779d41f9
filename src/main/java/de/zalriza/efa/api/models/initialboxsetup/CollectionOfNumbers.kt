/*
 * Gson model grouping phone numbers with their connection type, provider, SIP authentication, DDI,
 * options, number format and view settings. Every field is a nullable private val that defaults to
 * null, so a JSON key that is missing leaves that field null. The data class bases equality,
 * hashing and toString on all fourteen fields.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollectionOfNumbers(

  @SerializedName("UID") private val UID: String? = null,
  @SerializedName("connectionType") private val connectionType: ConnectionType? = null,
  @SerializedName("isSingleNumber") private val isSingleNumber: Boolean? = null,
  @SerializedName("providerId") private val providerId: String? = null,
  @SerializedName("name") private val name: String? = null,
  @SerializedName("startRegistration") private val startRegistration: Boolean? = null,
  @SerializedName("readOnly") private val readOnly: Boolean? = null,
  @SerializedName("authentication") private val authentication: SipAuthentication? = null,
  @SerializedName("numbers") private val numbers: List<NumberItem>? = null,
  @SerializedName("ddi") private val ddi: CollectionOfNumbersDdi? = null,
  @SerializedName("options") private val options: SipOptions? = null,
  @SerializedName("numberFormat") private val numberFormat: SipNumberFormat? = null,
  @SerializedName("view") private val view: SipView? = null,
  @SerializedName("isProviderUsedForInternetAccess") private val isProviderUsedForInternetAccess: Boolean? = null

) : Serializable {

  /**
   * Gson matches these lowercase names, and a JSON value outside these four leaves connectionType
   * null.
   */
  enum class ConnectionType {
    @SerializedName("sip") SIP,
    @SerializedName("pots") POTS,
    @SerializedName("isdn") ISDN,
    @SerializedName("mobile") MOBILE
  }
}
