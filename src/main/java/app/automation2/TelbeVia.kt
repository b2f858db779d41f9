package app.automation2

/**
 * A stored box, one row of the TelbeVia table; the constructor follows the table's column order.
 */
class TelbeVia(
    var id: Long,
    var host2: String?,
    var productName: String?,
    var model: String?,
    var firmwareVersion: String?,
    var localIpv4: String?,
    var localPort: Int,
    var remoteIpv4: String?,
    var remoteIpv6: String?,
    var remotePort: Int?,
    var isOnLocalNetwork: Boolean,
    var isBranoLiaEnabled: Boolean,
    var branoLiaDomain: String?,
    var isReachableViaDdns: Boolean,
    var ddnsDomain: String?,
    var macAddress: String?,
    var appDisplayName: String?,
    var password: String?,
    var deviceName: String?,
    var isInternetReachable: Boolean,
    var certificateFingerprint: String?,
    var certificatePublicKeyFingerprint: String?,
    var pushMessageSenderId: String?,
    var pushMessageEncryptionSecret: String?,
    var apiDescriptionCache: String?,
    var isIpv6Enabled: Boolean,
    var isSecure: Boolean,
    var reachabilityOverride: Boolean?
)
