package netutils

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import de.zalriza.android.boxconnectionstate.detection.logic.NetworkType

/**
 * A request for a network of the given type.
 */
fun buildNetworkRequest(networkType: NetworkType): NetworkRequest {
    val transport = when (networkType) {
        NetworkType.WIFI -> NetworkCapabilities.TRANSPORT_WIFI
        NetworkType.ETHERNET -> NetworkCapabilities.TRANSPORT_ETHERNET
        NetworkType.VPN -> NetworkCapabilities.TRANSPORT_VPN
    }
    return NetworkRequest.Builder().addTransportType(transport).build()
}
