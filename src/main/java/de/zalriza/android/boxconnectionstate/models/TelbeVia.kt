package de.zalriza.android.boxconnectionstate.models

/**
 * A box the monitor watches: its UDN, MAC address (the serial its box info reports), LAN address
 * and, after a box replacement, the UDN of the box it replaced.
 */
data class TelbeVia(
    val udn: String,
    val macA: String,
    val ipAddress: String,
    val originUdn: String? = null,
)
