/*
 * Holds Wi-Fi credentials and extra fields read from a QR code. From which fields are present, it
 * decides whether the Wi-Fi part is usable and which security category applies. The derived values
 * are computed once at construction, in declaration order, because later ones read noPass and the
 * two private flags. Equality and hashing cover only the five constructor values. toString shows
 * secret fields as a length and hash instead of their text.
 */
package de.zalriza.android.avm_qr_code_scanner

class WifiQrData (
    val wifiType: String? = null,
    val wifiSsid: String? = null,
    val wifiPassword: String? = null,
    val telbeViaPassword: String? = null,
    val articleNumber: String? = null
) {
    enum class WifiSecurityType {
        FullFeature,
        Legacy,
        NoPass,
        Other
    }

    /**
     * A null type counts the same as "nopass", so a missing type is treated as an open network.
     */
    private val noPass = (wifiType == "nopass") || (wifiType == null)
    /**
     * An SSID is always required. Open networks need nothing else, and others also need a type and
     * a password. For example, SSID "A", type "WPA" and a null password give false.
     */
    val hasValidWifi = if (wifiSsid == null)
                            false
                        else if (noPass)
                            true
                        else
                            !listOf(
                                wifiType,
                                wifiPassword
                            ).any { it == null }
    /**
     * This needs all four of SSID, password, telbeViaPassword and articleNumber. The type only has
     * to not be open.
     */
    private val hasFullFeatures =  if (noPass)
                                        false
                                    else
                                        !listOf(
                                            wifiSsid,
                                            wifiPassword,
                                            telbeViaPassword,
                                            articleNumber
                                        ).any { it == null }

    /**
     * This needs SSID and password, with both extras absent. If exactly one extra is present, this
     * and the full-feature check both fail.
     */
    private val isLegacy = if (noPass)
                                false
                            else
                                !listOf(
                                    wifiSsid,
                                    wifiPassword
                                ).any { it == null } && !listOf(
                                    telbeViaPassword,
                                    articleNumber
                                ).any { it != null }

    /**
     * The checks run in order, so an open network is always NoPass even if other fields are set.
     * For example, type "WPA" with SSID, password and only articleNumber becomes Other.
     */
    val securityType = if (noPass)
                            WifiSecurityType.NoPass
                        else if (hasFullFeatures)
                            WifiSecurityType.FullFeature
                        else if (isLegacy)
                            WifiSecurityType.Legacy
                        else
                            WifiSecurityType.Other

    // Additional functions
    override fun equals(other: Any?): Boolean {
        // The fields are compared one by one. The derived values depend only on these, so they
        // need no separate comparison.
        if (this === other)
            return true
        if (other !is WifiQrData)
            return false
        if (wifiType != other.wifiType)
            return false
        if (wifiSsid != other.wifiSsid)
            return false
        if (wifiPassword != other.wifiPassword)
            return false
        if (telbeViaPassword != other.telbeViaPassword)
            return false
        if (articleNumber != other.articleNumber)
            return false
        return true
    }

    /**
     * This is the usual 31-multiplier combination, with null counted as 0. It covers the same
     * fields as equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = wifiType?.hashCode() ?: 0
        result = 31 * result + (wifiSsid?.hashCode() ?: 0)
        result = 31 * result + (wifiPassword?.hashCode(
        ) ?: 0)
        result = 31 * result + (telbeViaPassword?.hashCode() ?: 0)
        result = 31 * result + (articleNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * SSID, password and telbeViaPassword print only as length and String hash, and a null prints
     * as "null". wifiType and articleNumber print as they are.
     */
    override fun toString(): String {
        return "wifiType: ${wifiType} wifiSsid: ${
            if (wifiSsid != null)
                "length: ${wifiSsid.length} hash: ${wifiSsid.hashCode()}"
            else null
        } wifiPassword: ${
            if (wifiPassword != null)
                "length: ${wifiPassword.length} hash: ${wifiPassword.hashCode()}"
            else null
        } telbeViaPassword: ${
            if (telbeViaPassword != null)
                "length: ${telbeViaPassword.length} hash: ${telbeViaPassword.hashCode()}"
            else null
        } articleNumber: ${articleNumber}"
    }
}
