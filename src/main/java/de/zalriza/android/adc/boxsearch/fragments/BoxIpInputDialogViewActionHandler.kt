/*
 * Receives an IP address that BoxIpInputDialog has already matched against the IP pattern.
 */
package de.zalriza.android.adc.boxsearch.fragments

interface BoxIpInputDialogViewActionHandler {

    fun onBoxIpEntered(ipAddress: String)
}
