package de.zalriza.android.boxconnectionstate.models

/**
 * A box as the connection state detection sees it: its UDN (and the UDN it had before a
 * migration), its MAC address and its local IP address.
 */
data class TelbeVia(
    val udn: String,
    val originUdn: String?,
    val mac: String,
    val ipAddress: String,
)
