package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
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
    @SerializedName("preferredContact") private val preferredContact: SipOptions.PreferredContact? = null,
    @SerializedName("useEncryption") private val useEncryption: Boolean? = null,
    @SerializedName("routeAlwaysOverInternet") private val routeAlwaysOverInternet: Boolean? = null,
    @SerializedName("addAreaCode") private val addAreaCode: Boolean? = null,
    @SerializedName("useUserCcbs") private val useUserCcbs: Boolean? = null,
    @SerializedName("isAuthNameNeeded") private val isAuthNameNeeded: Boolean? = null,
    @SerializedName("dtmf") private val dtmf: SipOptions.Dtmf? = null,
    @SerializedName("clir") private val clir: SipOptions.Clir? = null,
    @SerializedName("ddiType") private val ddiType: SipOptions.DdiType? = null,
    @SerializedName("packetSize") private val packetSize: SipOptions.PacketSize? = null,
    @SerializedName("transportProtocol") private val transportProtocol: SipOptions.TransportProtocol? = null,
    @SerializedName("useSrtp") private val useSrtp: Boolean? = null,
    @SerializedName("useRegisterFetch") private val useRegisterFetch: Boolean? = null,
    @SerializedName("cryptoAvpMode") private val cryptoAvpMode: SipOptions.CryptoAvpMode? = null,
    @SerializedName("voipOverMobile") private val voipOverMobile: SipOptions.VoipOverMobile? = null,
    @SerializedName("isMwiSupported") private val isMwiSupported: Boolean? = null,
    @SerializedName("useG726rfc3551") private val useG726rfc3551: Boolean? = null,
    @SerializedName("useCallDeflection") private val useCallDeflection: Boolean? = null,
) : Serializable {

  enum class PreferredContact {
    /**
     * The enum names drop the "via_" prefix, so the SerializedName, not the constant name, is what goes
     * over the wire; renaming a constant leaves the serialized value unchanged.
     */
    @SerializedName("via_ipv6") IPV6,
    @SerializedName("via_ipv4") IPV4,
    @SerializedName("via_both_pref_ipv6") BOTH_PREF_IPV6,
    @SerializedName("via_both_pref_ipv4") BOTH_PREF_IPV4,
  }

  enum class Dtmf {
    @SerializedName("automatic") AUTOMATIC,
    @SerializedName("inband") INBAND,
    @SerializedName("info_rtp_inband") INFO_RTP_INBAND,
    @SerializedName("rtp_inband") RTP_INBAND,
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
    @SerializedName("deactivated") DEACTIVATED,
    @SerializedName("display") DISPLAY,
    @SerializedName("display_username") DISPLAY_USERNAME,
    /**
     * The names STAR31 and STAR31_STAR differ only by a trailing "*" in their wire values, so each
     * maps to a distinct string and the two must not be merged.
     */
    @SerializedName("*31") STAR31,
    @SerializedName("*31*") STAR31_STAR,
    /**
     * The wire name "rfc33223_header" differs from the rfc3323 spelling of the neighbouring
     * values; the string must match what the box sends, so correct it only together with the
     * serialized form.
     */
    @SerializedName("rfc33223_header") RFC33223_HEADER,
    @SerializedName("rfc3325_id") RFC3325_ID,
    @SerializedName("rfc3323_id") RFC3323_ID,
    @SerializedName("*67*") STAR67_STAR,
  }

  enum class DdiType {
    /**
     * DdiType and Clir both use "deactivated" as a wire value, which is allowed because each enum
     * is looked up only within its own type.
     */
    @SerializedName("deactivated") DEACTIVATED,
    @SerializedName("number_display") NUMBER_DISPLAY,
    @SerializedName("number_username") NUMBER_USERNAME,
    @SerializedName("number_display_username") NUMBER_DISPLAY_USERNAME,
    @SerializedName("number_preferred_identity") NUMBER_PREFERRED_IDENTITY,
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
    @SerializedName("20") _20,
    @SerializedName("30") _30,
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
    @SerializedName("automatic") AUTOMATIC,
    @SerializedName("udp") UDP,
    @SerializedName("tcp") TCP,
    @SerializedName("tls") TLS,
  }

  /**
   *
   * @param AVP AVP
   * @param AVP_AND_SAVP AVP and SAVP
   * @param SAVP SAVP
   */
  enum class CryptoAvpMode {
    @SerializedName("avp") AVP,
    @SerializedName("avp_and_savp") AVP_AND_SAVP,
    @SerializedName("savp") SAVP,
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
    @SerializedName("mobile_only") MOBILE_ONLY,
    @SerializedName("wan_only") WAN_ONLY,
    @SerializedName("both") BOTH,
  }
}
