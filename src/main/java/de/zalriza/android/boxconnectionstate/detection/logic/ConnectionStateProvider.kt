/*
 * Declares eight independent queries about the device's network: seven yes-or-no checks and the
 * mobile connection type.
 */
package de.zalriza.android.boxconnectionstate.detection.logic

import de.zalriza.android.boxconnectionstate.models.MobileConnection

/**
 * The device's network facts the connection state logic decides on.
 */
interface ConnectionStateProvider {
    fun isAirplaneModeOn(): Boolean

    fun isWifiActive(): Boolean

    /**
     * Returns a type instead of a flag, so callers can tell kinds of mobile connection apart.
     */
    fun getMobileConnectionType(): MobileConnection.Type

    fun isCellularActive(): Boolean

    fun isEthernetActive(): Boolean

    fun isInternetAvailable(): Boolean

    fun isVpnActive(): Boolean

    fun hasWifiNetwork(): Boolean
}
