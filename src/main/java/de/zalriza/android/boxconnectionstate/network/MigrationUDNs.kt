/*
 * Holds a box's origin UDN alongside its current UDN.
 */
package de.zalriza.android.boxconnectionstate.network

internal data class MigrationUDNs(val originUdn: String, val actualUdn: String)
