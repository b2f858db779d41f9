package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.logging.Logger

private fun ConnectivityManager.findNetwork(transport: Int): Network? =
    allNetworks.firstOrNull { getNetworkCapabilities(it)?.hasTransport(transport) == true }

private fun ConnectivityManager.isActiveTransport(transport: Int): Boolean =
    activeNetwork?.let { getNetworkCapabilities(it)?.hasTransport(transport) } == true

fun ConnectivityManager.findWifiNetwork(): Network? = findNetwork(NetworkCapabilities.TRANSPORT_WIFI)

fun ConnectivityManager.findVpnNetwork(): Network? = findNetwork(NetworkCapabilities.TRANSPORT_VPN)

fun ConnectivityManager.findEthernetNetwork(): Network? = findNetwork(NetworkCapabilities.TRANSPORT_ETHERNET)

fun ConnectivityManager.isWifiActive(): Boolean = isActiveTransport(NetworkCapabilities.TRANSPORT_WIFI)

fun ConnectivityManager.isVpnActive(): Boolean = isActiveTransport(NetworkCapabilities.TRANSPORT_VPN)

fun ConnectivityManager.isEthernetActive(): Boolean = isActiveTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

/**
 * True when there is no active network or it has no transport at all.
 */
fun ConnectivityManager.isNoActiveTransport(): Boolean {
    val capabilities = activeNetwork?.let { getNetworkCapabilities(it) } ?: return true
    return listOf(
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_VPN,
    ).none { capabilities.hasTransport(it) }
}

/**
 * True when there are networks and every one of them is blocked for this app.
 */
@Suppress("DEPRECATION")
fun ConnectivityManager.isAllNetworksBlocked(): Boolean {
    val networks = allNetworks
    return networks.isNotEmpty() &&
        networks.all { getNetworkInfo(it)?.detailedState == NetworkInfo.DetailedState.BLOCKED }
}

/**
 * Whether the system validated internet access on the given network.
 */
fun ConnectivityManager.hasInternetAccess(network: Network, logging: Logger): Boolean {
    val capabilities = getNetworkCapabilities(network)
    logging.log("Connectivity", "Capabilities of $network: $capabilities")
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
}

fun ConnectivityManager.describeNetwork(network: Network): String =
    "$network ${getNetworkCapabilities(network)} ${getLinkProperties(network)?.interfaceName}"

fun ConnectivityManager.bindToNetwork(network: Network?): Boolean = bindProcessToNetwork(network)

fun ConnectivityManager.unregisterCallback(callback: ConnectivityManager.NetworkCallback) =
    unregisterNetworkCallback(callback)

fun logAllNetworks(connectivityManager: ConnectivityManager, networks: Array<Network>, logging: Logger) {
    networks.forEach { network ->
        logging.log("Connectivity", "Network: ${connectivityManager.describeNetwork(network)}")
    }
}
