package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Some SIP options to configure.
 *
 * @param preferredContact Preferred IP version for SIP signaling:
 *  "via_ipv6" : works via IPv6
 *  "via_ipv4" : works via IPv4
 *  "via_both_pref_ipv6" : works via IPv6, alternatively via IPv4
 *  "via_both_pref_ipv4" : works via IPv4, alternatively via IPv6
 * @param useEncryption SIP encryption (via TLS)
 * @param routeAlwaysOverInternet Route always over Internet
 * @param addAreaCode add areacode
 * @param useUserCcbs use ccbs from user
 * @param isAuthNameNeeded SipAuthName needed
 * @param dtmf DTMF Type
 * @param clir CLIR Type
 * @param voipOverMobile Option for VoIP over mobile
 *  Possible values:
 *  "mobile_only" : Use the app of a cellular network provider
 *  "wan_only" : Use WAN interface
 *  "both" : Use app and the WAN interface in parallel
 * @param isMwiSupported Message waiting indication
 * @param useCallDeflection Call deflection
 */
data class SipOptions(
    @JsonKey("preferredContact") private val preferredContact: SipOptions.PreferredContact? = null,
    @JsonKey("useEncryption") private val useEncryption: Boolean? = null,
    @JsonKey("routeAlwaysOverInternet") private val routeAlwaysOverInternet: Boolean? = null,
    @JsonKey("addAreaCode") private val addAreaCode: Boolean? = null,
    @JsonKey("useUserCcbs") private val useUserCcbs: Boolean? = null,
    @JsonKey("isAuthNameNeeded") private val isAuthNameNeeded: Boolean? = null,
    @JsonKey("dtmf") private val dtmf: SipOptions.Dtmf? = null,
    @JsonKey("clir") private val clir: SipOptions.Clir? = null,
    @JsonKey("ddiType") private val ddiType: SipOptions.DdiType? = null,
    @JsonKey("packetSize") private val packetSize: SipOptions.PacketSize? = null,
    @JsonKey("transportProtocol") private val transportProtocol: SipOptions.TransportProtocol? = null,
    @JsonKey("useSrtp") private val useSrtp: Boolean? = null,
    @JsonKey("useRegisterFetch") private val useRegisterFetch: Boolean? = null,
    @JsonKey("cryptoAvpMode") private val cryptoAvpMode: SipOptions.CryptoAvpMode? = null,
    @JsonKey("voipOverMobile") private val voipOverMobile: SipOptions.VoipOverMobile? = null,
    @JsonKey("isMwiSupported") private val isMwiSupported: Boolean? = null,
    @JsonKey("useG726rfc3551") private val useG726rfc3551: Boolean? = null,
    @JsonKey("useCallDeflection") private val useCallDeflection: Boolean? = null,
) : Serializable {

  enum class PreferredContact {
    /**
     * The enum names drop the "via_" prefix, so the JsonKey, not the constant name, is what goes
     * over the wire; renaming a constant leaves the serialized value unchanged.
     */
    @JsonKey("via_ipv6") IPV6,
    @JsonKey("via_ipv4") IPV4,
    @JsonKey("via_both_pref_ipv6") BOTH_PREF_IPV6,
    @JsonKey("via_both_pref_ipv4") BOTH_PREF_IPV4,
  }

  enum class Dtmf {
    @JsonKey("automatic") AUTOMATIC,
    @JsonKey("inband") INBAND,
    @JsonKey("info_rtp_inband") INFO_RTP_INBAND,
    @JsonKey("rtp_inband") RTP_INBAND,
  }

  /**
   *
   * @param DEACTIVATED Send no CLIR
   * @param STAR31 Send Clir with *31
   * @param STAR31_STAR Send Clir with *31*
   * @param RFC33223_HEADER Send Clir with RFC3323Header
   * @param RFC3325_ID Send Clir with RFC3325Id
   * @param RFC3323_ID Send Clir with RFC3323Id
   * @param STAR67_STAR Send Clir with *67*
   */
  enum class Clir {
    @JsonKey("deactivated") DEACTIVATED,
    @JsonKey("display") DISPLAY,
    @JsonKey("display_username") DISPLAY_USERNAME,
    /**
     * The names STAR31 and STAR31_STAR differ only by a trailing "*" in their wire values, so each
     * maps to a distinct string and the two must not be merged.
     */
    @JsonKey("*31") STAR31,
    @JsonKey("*31*") STAR31_STAR,
    /**
     * The wire name "rfc33223_header" differs from the rfc3323 spelling of the neighbouring
     * values; the string must match what the box sends, so correct it only together with the
     * serialized form.
     */
    @JsonKey("rfc33223_header") RFC33223_HEADER,
    @JsonKey("rfc3325_id") RFC3325_ID,
    @JsonKey("rfc3323_id") RFC3323_ID,
    @JsonKey("*67*") STAR67_STAR,
  }

  enum class DdiType {
    /**
     * DdiType and Clir both use "deactivated" as a wire value, which is allowed because each enum
     * is looked up only within its own type.
     */
    @JsonKey("deactivated") DEACTIVATED,
    @JsonKey("number_display") NUMBER_DISPLAY,
    @JsonKey("number_username") NUMBER_USERNAME,
    @JsonKey("number_display_username") NUMBER_DISPLAY_USERNAME,
    @JsonKey("number_preferred_identity") NUMBER_PREFERRED_IDENTITY,
  }

  /**
   *
   * @param _20 20 ms
   * @param _30 30 ms
   */
  enum class PacketSize {
    /**
     * A Kotlin identifier cannot start with a digit, hence the leading underscore; the JSON value
     * stays the plain number as a string, e.g. "20" for 20 ms.
     */
    @JsonKey("20") _20,
    @JsonKey("30") _30,
  }

  /**
   *
   * @param AUTOMATIC No override
   * @param UDP Override to udp
   * @param TCP Override to tcp
   * @param TLS Override to tls
   */
  enum class TransportProtocol {
    /**
     * AUTOMATIC means no override, so the other three constants are the only values that force a
     * transport protocol.
     */
    @JsonKey("automatic") AUTOMATIC,
    @JsonKey("udp") UDP,
    @JsonKey("tcp") TCP,
    @JsonKey("tls") TLS,
  }

  /**
   *
   * @param AVP AVP
   * @param AVP_AND_SAVP AVP and SAVP
   * @param SAVP SAVP
   */
  enum class CryptoAvpMode {
    @JsonKey("avp") AVP,
    @JsonKey("avp_and_savp") AVP_AND_SAVP,
    @JsonKey("savp") SAVP,
  }

  /**
   *
   * @param MOBILE_ONLY Use the app of a cellular network provider
   * @param WAN_ONLY Use WAN interface
   * @param BOTH The app AND the WAN interface
   */
  enum class VoipOverMobile {
    /**
     * These values mirror the voipOverMobile choices listed in the class documentation and must
     * stay in step with them.
     */
    @JsonKey("mobile_only") MOBILE_ONLY,
    @JsonKey("wan_only") WAN_ONLY,
    @JsonKey("both") BOTH,
  }
}
