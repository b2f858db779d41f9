package app.automation

import android.net.Uri
import de.zalriza.android.fundamentals.utils.StringUtils
import de.zalriza.android.smarthome.utils.isNonPublicAddress
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Interface denoting a model which contains a FRITZ!Box's network accessibility options.
 */
interface TelbeVia2 {

    /**
     * Retrieve the host address of this box.
     */
    val host2: String

    /**
     * Retrieve the user-shown host value for this box, formatted from [host2].
     */
    val displayHost: String
        get() = StringUtils.formatHost(host2)

    /**
     * Retrieve whether this FRITZ!Box's certificate has been verified as trusted.
     */
    var isSecure: Boolean

    /**
     * Retrieve whether this FRITZ!Box is on the local network and trusted.
     */
    val isSecureOnLocalNetwork: Boolean
        get() = isOnLocalNetwork && isSecure

    /**
     * Retrieve whether this FRITZ!Box has the "BranoLia!" service enabled/connected.
     *
     * @see branoLiaDomain
     *
     * @return whether this FRITZ!Box has the "BranoLia!" service enabled/connected
     */
    val isBranoLiaEnabled: Boolean

    /**
     * Retrieve whether this FRITZ!Box has an IPv6 address.
     *
     * @see remoteIpv6
     *
     * @return whether this FRITZ!Box has an IPv6 address.
     */
    val isIpv6Enabled: Boolean

    /**
     * Retrieve the username for this Telbevia.
     */
    var username: String

    /**
     * Retrieve the password for this Telbevia.
     */
    var password: String

    /**
     * Retrieve the product name (like "FRITZ!Box Fon WLAN 7390") for the model.
     */
    var productName: String


    /**
     * Retrieve the basic name of this Telbevia.
     */
    val deviceName: String

    /**
     * Retrieve the MAC address of this FRITZ!Box.
     */
    var macAddress: String

    /**
     * Retrieve the firmware version as it appears to the user.
     */
    var firmwareVersion: String

    /**
     * Retrieve the local port.
     */
    val localPort: Int

    /** Retrieve the internal IPv4. */
    var localIpv4: String

    /** Retrieve the external IPv4. */
    var remoteIpv4: String?

    /** Retrieve the external IPv6. */
    var remoteIpv6: String?

    /** Retrieve the external DynDNS host. */
    var ddnsDomain: String?

    /** Retrieve the external port. */
    var remotePort: Int?

    var productCode: String

    /**
     * Retrieve whether either (and either IPv4 or IPv6) address is reachable from the
     * current subnet.
     */
    val isOnLocalNetwork: Boolean

    /**
     * Retrieve whether the box counts as reachable: the override if set, otherwise whether the
     * remote IPv4 resolves to a non-public address and a remote IPv6 is present.
     */
    val isAddressValid: Boolean
        get() {
            // A session override takes precedence over the address checks in both directions.
            if (reachabilityOverride != null) {
                // The property is read twice, so an implementation returning changing values could
                // differ between the check and the read.
                return reachabilityOverride!!
            }

            // Without a remote IPv4 the box never counts as valid unless overridden.
            val remote = remoteIpv4 ?: return false
            // Resolving a host name may perform a DNS lookup, so this getter can block and may
            // throw UnknownHostException.
            for (host in InetAddress.getAllByName(remote)) {
                // Only the first IPv4 result decides; IPv6 results from the lookup are skipped.
                if (host is Inet4Address) {
                    // A public IPv4 makes the box invalid at once.
                    if (!host.isNonPublicAddress) {
                        return false
                    }

                    // A non-public IPv4 is accepted only together with a non-blank remote IPv6.
                    return !remoteIpv6.isNullOrBlank()
                }
            }

            // Reached when the name resolved to no IPv4 address.
            return false
        }

    /**
     * Retrieve the MyF!Domain for this model (if present).
     *
     * @see isBranoLiaEnabled
     * @see remoteIpv6
     */
    val branoLiaDomain: String?

    /**
     * Retrieve the custom domain used for external reachability. In this field,
     * protocol and port information may have been added, and the caller has to
     * extract these values (by using a @see Uri).
     */
    val customDomain: String?

    /**
     * Retrieve whether DDNS is set up. This does not necessarily mean that
     * the external name is available (it may be unset or not exported properly).
     *
     * @see ddnsDomain
     * @see isReachableViaDdns
     */
    var isDdnsDomainSet: Boolean

    /**
     * Retrieve whether this model has a DynDNS domain. This does not mean that external
     * reachability was successfully performed, i.e. caution is advised when
     * using this function.
     */
    val isReachableViaDdns: Boolean

    /**
     * Retrieve whether this box may be reachable from the internet, i.e. whether DDNS is
     * set up or IPv6 is enabled.
     *
     * @see isDdnsDomainSet
     * @see isIpv6Enabled
     */
    val isInternetReachable: Boolean
        get() = isDdnsDomainSet || isIpv6Enabled

    /**
     * Retrieve whether this box has been set as reachable for this session.
     */
    val reachabilityOverride: Boolean?

    var pushMessageSenderId: String?

    var pushMessageEncryptionSecret: String?

    /**
     * Updates the stored serial in our model class.
     */
    fun setSerial(serial: String)

    /**
     * Set a new custom name to this box.
     */
    fun setCustomName(name: String)

    /**
     * Returns a detailed description of this model's state.
     */
    fun describe(): String =
        "Local IPv4: $localIpv4:$localPort, Remote IPv4: $remoteIpv4:$remotePort, Remote IPv6: $remoteIpv6:$remotePort" +
                ", MyF!: $branoLiaDomain, DDNS: $ddnsDomain"

    /**
     * Determine whether we are dealing with the same FRITZ!Box from the point of view of another
     * object.
     *
     * @param telbeVia Another FRITZ!Box instance to compare.
     * @return true if this is the same fritz!Box.
     */
    fun isSameAs(telbeVia: TelbeVia2): Boolean =
        localIpv4 == telbeVia.localIpv4 && localPort == telbeVia.localPort
                && remoteIpv4 == telbeVia.remoteIpv4 && remoteIpv6 == telbeVia.remoteIpv6
                && remotePort == telbeVia.remotePort && branoLiaDomain == telbeVia.branoLiaDomain
                && ddnsDomain == telbeVia.ddnsDomain

    /**
     * Converts this instance into an URI.
     *
     * @param useLocalIpAddress true to use the local host value as a HTTP equivalent, if present.
     * @return an Uri which reflects these Fritz!Box's settings.
     */
    fun toUri(useLocalIpAddress: Boolean): Uri? {
        if (useLocalIpAddress) {
            return Uri.parse("http://$localIpv4")
        }

        // Remaining candidates are tried in the same order as getBestAddress: BranoLia domain,
        // remote IPv4, remote IPv6, then DDNS.
        if (isBranoLiaEnabled && !branoLiaDomain.isNullOrEmpty()) {
            return Uri.parse("https://$branoLiaDomain${remotePort?.let { ":$it" } ?: ""}")
        }

        // Remote addresses are used only while the box is on the local network.
        if (isOnLocalNetwork && !remoteIpv4.isNullOrEmpty()) {
            return Uri.parse("https://$remoteIpv4${remotePort?.let { ":$it" } ?: ""}")
        }

        // The IPv6 address is enclosed in brackets, so the host and port are separated in
        // standard URI form.
        if (isOnLocalNetwork && !remoteIpv6.isNullOrEmpty()) {
            return Uri.parse("https://[$remoteIpv6]${remotePort?.let { ":$it" } ?: ""}")
        }

        // The DDNS domain is parsed as given, with no scheme or port added; customDomain notes
        // such values may already carry them.
        if (isReachableViaDdns && !ddnsDomain.isNullOrEmpty()) {
            return Uri.parse("$ddnsDomain")
        }

        // Null when no route matches, for example off the local network without BranoLia or DDNS.
        return null
    }

    /**
     * Return the best possible IP address according to the model's attributes.
     */
    fun getBestAddress(): String? {

        // Same priority as toUri without the local-address branch; only the host is returned, no
        // port.
        if (isBranoLiaEnabled && !branoLiaDomain.isNullOrEmpty()) {
            return branoLiaDomain
        }

        if (isOnLocalNetwork && !remoteIpv4.isNullOrEmpty()) {
            return remoteIpv4
        }

        if (isOnLocalNetwork && !remoteIpv6.isNullOrEmpty()) {
            return remoteIpv6
        }

        if (isReachableViaDdns && !ddnsDomain.isNullOrEmpty()) {
            return ddnsDomain
        }

        // Callers must handle null when no address qualifies.
        return null
    }

    /**
     * Retrieve a cross-class identifier for this instance.
     */
    val id: Long
}
