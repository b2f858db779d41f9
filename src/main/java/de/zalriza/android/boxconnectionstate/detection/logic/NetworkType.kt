/*
 * Chooses which local network onLoadMacA queries for the box address.
 */
package de.zalriza.android.boxconnectionstate.detection.logic

enum class NetworkType {
    WIFI,
    ETHERNET,
    VPN,
}
