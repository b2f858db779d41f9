/*
 * Holds one snapshot of the network: interface entries stored as sorted strings of the form
 * "TYPE,name, address", whether Wi-Fi is enabled, and the detected router type.
 * NetworkChangeObservable fills a fresh instance through addInterface. The type checks match entry
 * prefixes, and getConnectivityType ranks the results. equals and hashCode cover all three fields,
 * which lets the observable skip duplicate notifications.
 */
package de.zalriza.android.boxconnectionstate.connectivitystate

import android.net.NetworkCapabilities
import java.net.InetAddress

/**
 * Overview of the network state.
 */
class NetworkState(private val interfaces: MutableList<String> = ArrayList(),
                   val isWifiEnabled: Boolean = false,
                   val routerType: RouterType = RouterType.UNKNOWN) {
    /**
     * Passes the same list instance on, so the copy and the original share their interface
     * entries.
     */
    constructor(networkState: NetworkState, routerType: RouterType) : this(networkState.interfaces, networkState.isWifiEnabled, routerType)

    fun addInterface(networkCapabilities: NetworkCapabilities, interfaceName: String, linkAddress: InetAddress) {
        if (interfaceName.isNotEmpty()) {
            val interfaceType = connectivityTypeOf(networkCapabilities).toString()
            val entry = "$interfaceType,$interfaceName, $linkAddress"
            if (!interfaces.contains(entry)) {
                interfaces.add(entry)
                interfaces.sort()
            }
        }
    }

    /**
     * The first three checks require NET_CAPABILITY_NOT_VPN, so a network that also carries a VPN
     * transport skips them and is classed as VPN. A non-VPN network with none of the listed
     * transports gives UNKNOWN.
     */
    private fun connectivityTypeOf(networkCapabilities: NetworkCapabilities): ConnectivityType {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
            return ConnectivityType.WIFI
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
            return ConnectivityType.MOBILE
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
            return ConnectivityType.ETHERNET
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return ConnectivityType.VPN
        }
        return ConnectivityType.UNKNOWN
    }

    private fun hasInterfaceOfType(connectivityType: ConnectivityType): Boolean {
        if (interfaces.isEmpty()) {
            return false
        }
        for (inter in interfaces) {
            // The trailing comma in the prefix makes the match cover the whole type name.
            if (inter.startsWith("$connectivityType,")) {
                return true
            }
        }
        return false
    }

    /**
     * Priority runs VPN, then Ethernet, then mobile while Wi-Fi is disabled, then Wi-Fi while it
     * is enabled, then any mobile. For example, Wi-Fi enabled with WIFI and MOBILE entries gives
     * WIFI. If there are entries but none matches, such as only a WIFI entry while Wi-Fi is off,
     * the result is UNKNOWN.
     */
    fun getConnectivityType(): ConnectivityType {
        return if (isVpn()) {
            ConnectivityType.VPN
        } else if (isEthernet()) {
            ConnectivityType.ETHERNET
        } else if (!isWifiEnabled && isMobile()) {
            ConnectivityType.MOBILE
        } else if (isWifiEnabled && isWifi()) {
            ConnectivityType.WIFI
        } else if (isMobile()) {
            ConnectivityType.MOBILE
        } else if (!hasInterfaces()) {
            ConnectivityType.NOT_CONNECTED
        } else {
            ConnectivityType.UNKNOWN
        }
    }

    fun isEthernet() : Boolean {
        return hasInterfaceOfType(ConnectivityType.ETHERNET)
    }

    fun isMobile() : Boolean {
        return hasInterfaceOfType(ConnectivityType.MOBILE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false
        // The lists compare element by element in order, so the sorting in addInterface is what
        // makes equal sets of entries compare equal.
        if (interfaces != other.interfaces) return false
        if (isWifiEnabled != other.isWifiEnabled) return false
        return routerType == other.routerType
    }

    fun isVpn() : Boolean {
        return hasInterfaceOfType(ConnectivityType.VPN)
    }

    fun isWifi() : Boolean {
        return hasInterfaceOfType(ConnectivityType.WIFI)
    }

    override fun hashCode(): Int {
        var result = interfaces.hashCode()
        result = 31 * result + isWifiEnabled.hashCode()
        result = 31 * result + routerType.hashCode()
        return result
    }

    fun hasInterfaces(): Boolean {
        return interfaces.isNotEmpty()
    }

    override fun toString(): String {
        return "NetworkState(interfaces=$interfaces, isWifiEnabled=$isWifiEnabled, routerType=$routerType)"
    }

    enum class RouterType {
        UNKNOWN,
        TELBEVIA,
        TELBEVIA_GUEST_ACCESS;

        /**
         * True for both TELBEVIA and TELBEVIA_GUEST_ACCESS.
         */
        val isTelbeVia: Boolean
            get() = this != UNKNOWN

        val isGuestAccess: Boolean
            get() = this == TELBEVIA_GUEST_ACCESS

    }
}
