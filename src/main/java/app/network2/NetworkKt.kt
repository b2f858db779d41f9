package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.logging.Logger
import java.net.Inet4Address

fun ConnectivityManager.logAllNetworks(
    allNetworks: Array<Network>,
    logging: Logger?,
) {
    logging?.log(
        "Network",
        allNetworks.joinToString(
            separator = "\n",
            prefix = "all networks:\n",
            transform = { network -> "  ${describeNetwork(network)}" },
        )
    )
}

/**
 * Returns connected network of particular transport type [type]. VPN networks are ignored unless
 * [type] is [NetworkCapabilities.TRANSPORT_VPN].
 *
 * @param type transport type of a network to find, one of
 * [NetworkCapabilities.TRANSPORT_CELLULAR], [NetworkCapabilities.TRANSPORT_WIFI],
 * [NetworkCapabilities.TRANSPORT_BLUETOOTH], [NetworkCapabilities.TRANSPORT_ETHERNET],
 * [NetworkCapabilities.TRANSPORT_VPN], [NetworkCapabilities.TRANSPORT_WIFI_AWARE],
 * [NetworkCapabilities.TRANSPORT_USB], or [NetworkCapabilities.TRANSPORT_LOWPAN].
 *
 * @return network of [type] transport type, or null if no such network
 */
fun ConnectivityManager.findConnectedNetwork(type: Int): Network? {
    // Takes the first match in allNetworks order, so with several matching connected networks the
    // result depends on the order the system reports them in.
    for (network in allNetworks) {
        val networkCapabilities = getNetworkCapabilities(network)
        // Skip networks without capabilities
        networkCapabilities ?: continue

        // Ignores network if it's a vpn network
        when (type) {
            // When a VPN is requested, the VPN-skip below is bypassed so the VPN network itself
            // can match.
            NetworkCapabilities.TRANSPORT_VPN -> Unit // A vpn network is requested, no need to ignore
            else -> {
                // Skipped because a VPN network may also report an underlying transport such as
                // WIFI, and would otherwise be returned in place of the direct network.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    // It's a vpn network, ignore
                    continue
                }
            }
        }

        if (!networkCapabilities.hasTransport(type)) {
            // It is not of requested transport type, ignore
            continue
        }

        // Matching transport; it must also be connected
        val networkInfo = getNetworkInfo(network)
        // A missing NetworkInfo counts as not connected.
        if (networkInfo?.isConnected != true) {
            // Not connected, ignore
            continue
        }

        // Got it
        return network
    }

    // Could not find such a network
    return null
}

/**
 * Returns connected ethernet network, or null
 */
fun ConnectivityManager.findEthernetNetwork(): Network? {
    // Vpn networks are skipped, it's a direct ethernet network
    return findConnectedNetwork(NetworkCapabilities.TRANSPORT_ETHERNET)
}

fun ConnectivityManager.findVpnNetwork(): Network? {
    return findConnectedNetwork(NetworkCapabilities.TRANSPORT_VPN)
}

fun ConnectivityManager.findWifiNetwork(): Network? {
    return findConnectedNetwork(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Returns true only when there is no active network and every known network reports BLOCKED. With
 * an empty network list it also returns true.
 */
fun ConnectivityManager.isAllNetworksBlocked(): Boolean {
    if (getActiveNetwork() != null) {
        // Active network exists, not blocked
        return false
    }

    for (network in allNetworks) {
        val networkInfo = getNetworkInfo(network)
        // One network without info, or in any other state, is enough to report not blocked.
        if (networkInfo?.detailedState != NetworkInfo.DetailedState.BLOCKED) {
            // Network info missing or not BLOCKED
            return false
        }
    }

    // All networks are blocked, or there are none
    return true
}

/**
 * Has active ethernet network
 */
fun ConnectivityManager.isEthernetActive(): Boolean {
    return hasActiveTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/**
 * Checks if active transport type for active network is of [transportType]. Returns false if the
 * active network is a vpn network, unless [NetworkCapabilities.TRANSPORT_VPN] is among [transportType].
 */
fun ConnectivityManager.hasActiveTransport(vararg transportType: Int): Boolean {
    val activeNetworkCapabilities = getNetworkCapabilities(getActiveNetwork())
    if (activeNetworkCapabilities != null) {
        // The VPN check applies only when VPN was not requested, so a VPN network that also
        // reports WIFI does not count as Wi-Fi.
        if (NetworkCapabilities.TRANSPORT_VPN !in transportType) {
            if (activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                // Ignore if it's a vpn network
                return false
            }
        }
        for (type in transportType) {
            if (activeNetworkCapabilities.hasTransport(type)) {
                return true
            }
        }
    }

    // No active network, or none of the requested transports
    return false
}

/**
 * Checks if active transport type for active network is none of [NetworkCapabilities.TRANSPORT_WIFI],
 * [NetworkCapabilities.TRANSPORT_ETHERNET], [NetworkCapabilities.TRANSPORT_VPN], or
 * [NetworkCapabilities.TRANSPORT_CELLULAR]. Note that this method doesn't depend on vpn network.
 */
fun ConnectivityManager.isNoActiveTransport(): Boolean {
   // VPN is passed here so that an active VPN counts as a transport and is not rejected up front.
   return !hasActiveTransport(
       NetworkCapabilities.TRANSPORT_CELLULAR,
       NetworkCapabilities.TRANSPORT_ETHERNET,
       NetworkCapabilities.TRANSPORT_VPN,
       NetworkCapabilities.TRANSPORT_WIFI,
   )
}

/**
 * Checks if active transport type for active network is [NetworkCapabilities.TRANSPORT_VPN].
 */
fun ConnectivityManager.isVpnActive(): Boolean {
    return hasActiveTransport(NetworkCapabilities.TRANSPORT_VPN)
}

/**
 * Checks if active transport type for active network is [NetworkCapabilities.TRANSPORT_WIFI]. Returns
 * false if the active network is a vpn network.
 */
fun ConnectivityManager.isWifiActive(): Boolean {
    return hasActiveTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

fun ConnectivityManager.describeNetwork(network: Network): String {
    val record = StringBuilder("$network:")
    // The array index is used as the transport constant. A Wi-Fi network matches index 1 and gives
    // " [WIFI]". Transport values beyond the array are not listed.
    getNetworkCapabilities(network)?.let { capabilities ->
        TRANSPORT_NAMES
            .filterIndexed { index, _ -> capabilities.hasTransport(index) }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(",", " [", "]")
            ?.let { record.append(it) }
    }
    getLinkProperties(network)?.let { linkProperties ->
        (linkProperties.interfaceName ?: "")
            .ifEmpty { null }
            ?.let { interfaceName -> record.append(" $interfaceName") }

        linkProperties.linkAddresses
            .filter { it.address is Inet4Address }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(",", " [", "]")
            ?.let { record.append(it) }
    }
    return record.toString()
}

fun ConnectivityManager.unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
    unregisterNetworkCallback(callback)
}

// Indexed by transport type constant
private val TRANSPORT_NAMES = arrayOf(
    "CELLULAR",
    "WIFI",
    "BLUETOOTH",
    "ETHERNET",
    "VPN",
    "WIFI_AWARE",
    "LOWPAN",
    "TEST",
    "USB",
    "THREAD",
)

fun ConnectivityManager.bindToNetwork(network: Network?): Boolean = bindProcessToNetwork(network)
