package app.automation2

import app.automation.TelbeVia2

/**
 * A stored box, one row of the TelbeVia table; the constructor follows the table's column order.
 * The box model the app works with is [TelbeVia2]; udn, friendlyName, modelName and fritzOsVersion are NOT NULL in the table.
 */
class TelbeVia(
    override var id: Long,
    override var host2: String,
    override var productName: String,
    var model: String,
    override var firmwareVersion: String,
    override var localIpv4: String,
    override var localPort: Int,
    override var remoteIpv4: String?,
    override var remoteIpv6: String?,
    override var remotePort: Int?,
    override var isOnLocalNetwork: Boolean,
    override var isBranoLiaEnabled: Boolean,
    override var branoLiaDomain: String?,
    override var isReachableViaDdns: Boolean,
    override var ddnsDomain: String?,
    override var macAddress: String,
    var appDisplayName: String?,
    override var password: String,
    override var deviceName: String,
    override var isInternetReachable: Boolean,
    var certificateFingerprint: String?,
    var certificatePublicKeyFingerprint: String?,
    override var pushMessageSenderId: String?,
    override var pushMessageEncryptionSecret: String?,
    var apiDescriptionCache: String?,
    override var isIpv6Enabled: Boolean,
    override var isSecure: Boolean,
    override var reachabilityOverride: Boolean?
) : TelbeVia2 {
    /** The user name of the app's box login; not a column of the table. */
    override var username: String = ""

    override var productCode: String
        get() = model
        set(value) { model = value }

    override val customDomain: String?
        get() = ddnsDomain

    override var isDdnsDomainSet: Boolean
        get() = isReachableViaDdns
        set(value) { isReachableViaDdns = value }

    override fun setSerial(serial: String) {
        macAddress = serial
    }

    override fun setCustomName(name: String) {
        appDisplayName = name
    }
}
