package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field defaults to null, so a partial JSON object still deserializes; absent keys stay
 * null.
 */
data class CollectionOfNumbers(

  @JsonKey("UID") private val UID: String? = null,
  @JsonKey("connectionType") private val connectionType: ConnectionType? = null,
  @JsonKey("isSingleNumber") private val isSingleNumber: Boolean? = null,
  @JsonKey("providerId") private val providerId: String? = null,
  @JsonKey("name") private val name: String? = null,
  @JsonKey("startRegistration") private val startRegistration: Boolean? = null,
  @JsonKey("readOnly") private val readOnly: Boolean? = null,
  @JsonKey("authentication") private val authentication: SipAuthentication? = null,
  @JsonKey("numbers") private val numbers: List<NumberItem>? = null,
  @JsonKey("ddi") private val ddi: CollectionOfNumbersDdi? = null,
  @JsonKey("options") private val options: SipOptions? = null,
  @JsonKey("numberFormat") private val numberFormat: SipNumberFormat? = null,
  @JsonKey("view") private val view: SipView? = null,
  @JsonKey("isProviderUsedForInternetAccess") private val isProviderUsedForInternetAccess: Boolean? = null

) : Serializable {

  /**
   * Names match the lowercase JSON values in the annotations; a value outside this set has no
   * constant here.
   */
  enum class ConnectionType {
    @JsonKey("sip") SIP,
    @JsonKey("pots") POTS,
    @JsonKey("isdn") ISDN,
    @JsonKey("mobile") MOBILE
  }
}
