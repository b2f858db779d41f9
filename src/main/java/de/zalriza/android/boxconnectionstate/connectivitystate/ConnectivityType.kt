/*
 * Connection kinds that a NetworkState reports as its overall connectivity type.
 */
package de.zalriza.android.boxconnectionstate.connectivitystate

enum class ConnectivityType {
    WIFI, MOBILE, VPN, ETHERNET, NOT_CONNECTED, UNKNOWN
}
