/*
 * Checks ConnectionStateLogic for a phone whose connection checks all answer false. Given a fresh
 * NetworkState, the logic falls back to a WAN check of the box by its MAC; that check fails, so
 * the box is reported disconnected with a WAN client state.
 */
package de.zalriza.android.boxconnectionstate.detection.logic

import app.logging.Logger
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.MobileConnection
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectionStateLogicTest {

    /**
     * udn and originUdn are equal, so this box names itself as its origin.
     */
    private val box = TelbeVia(udn = "uuid:box", originUdn = "uuid:box", mac = "3c:a6:2f:00:11:22", ipAddress = "127.0.0.1")

    /**
     * Discards all log output.
     */
    private val logger = object : Logger {
        override fun logError(tag: String, message: String, throwable: Throwable?) {}
        override fun logWarning(tag: String, message: String, throwable: Throwable?) {}
        override fun log(tag: String, message: String, throwable: Throwable?) {}
    }

    /** A phone on the mobile network alone. */
    private object Device : ConnectionStateProvider {
        override fun isAirplaneModeOn() = false
        override fun isWifiActive() = false
        override fun getMobileConnectionType() = MobileConnection.Type.values().first()
        override fun isCellularActive() = false
        override fun isEthernetActive() = false
        override fun isInternetAvailable() = false
        override fun isVpnActive() = false
        override fun hasWifiNetwork() = false
    }

    @Test
    fun withoutLocalNetworkAFailedWanCheckLeavesTheBoxDisconnected() = runBlocking {
        val wanChecks = mutableListOf<String>()
        // The third lambda ignores its arguments. The fourth records the MAC it is asked to check
        // and always reports failure.
        val logic = ConnectionStateLogic(logger, Device, { _, _ -> "" }, { wanChecks += it; false }, box)

        val state = logic.getConnectionState(NetworkState())

        assertEquals(BoxConnectionState.Disconnected(box.mac), state.boxConnectionState)
        assertTrue(state.clientConnectionState is ClientConnectionState.Wan)
        // The WAN check ran exactly once, with the box's MAC.
        assertEquals(listOf(box.mac), wanChecks)
    }
}
