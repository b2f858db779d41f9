/*
 * Turns the app's own NetworkType values into a NetworkRequest by adding one transport per
 * argument; with no arguments, no transport is added.
 */
package app.network3

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import de.zalriza.android.boxconnectionstate.detection.logic.NetworkType

/**
 * Build a [NetworkRequest] using our own [NetworkType] class.
 */
fun buildNetworkRequest(vararg preferredNetworkTypes: NetworkType): NetworkRequest {
    val networkRequestBuilder = NetworkRequest.Builder()

    // A network that has any one of the added transports satisfies the request.
    preferredNetworkTypes.forEach { networkType ->
        networkRequestBuilder.addTransportType(
            networkType.toTransportType()
        )
    }

    val request = networkRequestBuilder.build()

    return request
}

/**
 * The when has no else branch, so a new NetworkType value will not compile until it is mapped
 * here.
 */
private fun NetworkType.toTransportType() = when (this) {
    NetworkType.WIFI -> NetworkCapabilities.TRANSPORT_WIFI
    NetworkType.ETHERNET -> NetworkCapabilities.TRANSPORT_ETHERNET
    NetworkType.VPN -> NetworkCapabilities.TRANSPORT_VPN
}
