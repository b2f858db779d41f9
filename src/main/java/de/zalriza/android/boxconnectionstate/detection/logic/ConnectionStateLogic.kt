/*
 * Computes a ConnectionState that pairs the client's connection with the box's connection.
 * getConnectionState is the only public entry point. It either returns a default, resolves a
 * WAN/mobile state, or races MAC checks on each active local network through
 * ParallelFirstIoLoader. If no check matches, it falls back to resolveConnectionState using the
 * provider-ranked connectivity type. The client side comes from determineClientConnectionState,
 * which polls provider.isCellularActive with growing sleeps before settling on Offline.
 */
package de.zalriza.android.boxconnectionstate.detection.logic

import app.logging.Logger
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.ConnectionState
import de.zalriza.android.boxconnectionstate.models.ConnectionType
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import de.zalriza.android.boxconnectionstate.models.MobileConnection
import mac.toMacAddress

/**
 * Logic for [ConnectionState] calculation.
 */
class ConnectionStateLogic(
    private val logging: Logger,
    private val provider: ConnectionStateProvider,
    private val onLoadMacA: (NetworkType, String) -> String,
    private val onCheckBoxWanConnectivity: (String) -> Boolean,
    private val telbeVia: TelbeVia,
    private val initialDelayForOfflineDoubleCheckMillis: Long = 100,
) {
    /**
     * Enum describing the different states, an [ConnectionState] can be calculated from.
     */
    private enum class ConnectivityType {
        VPN,
        WIFI,
        ETHERNET,
        WAN_MOBILE,
    }

    /**
     * Used only after a local MAC match, so the box is reached over the same network (Lan or Vpn);
     * WAN_MOBILE has no local network to match and throws instead.
     */
    private fun toBoxConnectionState(connectivityType: ConnectivityType): BoxConnectionState {
        return when (connectivityType) {
            ConnectivityType.ETHERNET,
            ConnectivityType.WIFI,
            -> BoxConnectionState.Lan(telbeVia.mac)

            ConnectivityType.VPN -> BoxConnectionState.Vpn(telbeVia.mac)
            ConnectivityType.WAN_MOBILE -> throw IllegalStateException("Trying to determine BoxConnectionState with ConnectivityType.WAN_MOBILE.")
        }
    }

    /**
     * Centralized point to create the [ConnectionState].
     */
    private fun resolveConnectionState(
        connectivityType: ConnectivityType,
        newNetworkState: NetworkState,
    ): ConnectionState {
        // The client state is resolved first because an Offline client forces a Disconnected box,
        // and then the WAN callback is never called.
        val clientConnectionState = determineClientConnectionState(connectivityType, newNetworkState)
        return when {
            clientConnectionState is ClientConnectionState.Offline -> {
                ConnectionState(clientConnectionState, BoxConnectionState.Disconnected(telbeVia.mac))
            }

            // This runs only for a non-Offline client: true gives Wan, false falls through to
            // Disconnected.
            onCheckBoxWanConnectivity(telbeVia.mac) -> {
                ConnectionState(clientConnectionState, BoxConnectionState.Wan(telbeVia.mac))
            }

            else -> {
                ConnectionState(clientConnectionState, BoxConnectionState.Disconnected(telbeVia.mac))
            }
        }
    }

    /**
     * Logic for combining connectivityType, networkState, and mobileConnectionType for creating a [ClientConnectionState].
     */
    private fun createClientConnectionState(
        connectivityType: ConnectivityType,
        networkState: NetworkState,
        mobileConnectionType: MobileConnection.Type,
    ): ClientConnectionState {
        // ETHERNET and WIFI both give Lan and differ only in ConnectionType; the mobile connection
        // type is passed through unchanged in every branch.
        return when (connectivityType) {
            ConnectivityType.ETHERNET -> ClientConnectionState.Lan(
                connectionType = ConnectionType.Ethernet,
                networkState = networkState,
                mobileConnection = mobileConnectionType,
            )
            ConnectivityType.WIFI -> ClientConnectionState.Lan(
                connectionType = ConnectionType.Wlan,
                networkState = networkState,
                mobileConnection = mobileConnectionType,
            )
            ConnectivityType.VPN -> ClientConnectionState.Vpn(
                networkState = networkState,
                mobileConnection = mobileConnectionType,
            )
            ConnectivityType.WAN_MOBILE -> ClientConnectionState.Wan(
                networkState = networkState,
                mobileConnection = mobileConnectionType,
            )
        }
    }

    /**
     * Determines the appropriate [ClientConnectionState] based on connectivityType and networkState.
     *
     * This method applies logic to handle different scenarios:
     * - If networkState is not connected and the box is unreachable, it returns [ClientConnectionState.Offline].
     * - If the box is unreachable, it delegates to [retryClientConnectionState] to get the ClientConnectionState
     *   based on the provided connectivityType and networkState, while applying retry logic.
     * - Otherwise the ClientConnectionState is created directly.
     */
    private fun determineClientConnectionState(
        connectivityType: ConnectivityType,
        newNetworkState: NetworkState,
    ): ClientConnectionState =
        when {
            // Order matters here: with cellular active and no interfaces, Offline is returned at
            // once, without the retry sleeps of the next branch.
            !newNetworkState.hasInterfaces() && provider.isCellularActive() -> ClientConnectionState.Offline
            // Cellular is active but interfaces exist, so the code waits in
            // retryClientConnectionState for cellular to turn inactive.
            provider.isCellularActive() -> retryClientConnectionState(connectivityType, newNetworkState)
            else -> createClientConnectionState(connectivityType, newNetworkState, provider.getMobileConnectionType())
        }

    /**
     * Applies a retry mechanism to get the ClientConnectionState.
     *
     * It attempts to create the ClientConnectionState
     * multiple times with incremental delays. If after several retries the box is still
     * unreachable, it returns [ClientConnectionState.Offline].
     *
     */
    private fun retryClientConnectionState(
        connectivityType: ConnectivityType,
        networkState: NetworkState,
    ): ClientConnectionState {
        // Checks up to three times, sleeping delay times (iteration + 1) after each active result.
        // With the default 100 ms, the sleeps are 100, 200 and 300 ms, about 600 ms in total.
        // Thread.sleep blocks the calling thread, even when reached from the suspend
        // getConnectionState.
        repeat(3) { iteration ->
            if (!provider.isCellularActive()) {
                return createClientConnectionState(connectivityType, networkState, provider.getMobileConnectionType())
            }
            Thread.sleep(initialDelayForOfflineDoubleCheckMillis * (iteration + 1))
        }
        // Cellular was active at all three checks; the final 300 ms sleep is not followed by
        // another check.
        return ClientConnectionState.Offline
    }

    /**
     * Determine most probable [ConnectivityType] of current device state.
     *
     * Rules:
     * - Vpn if state indicates having vpn transport
     * - Wifi if state indicates having wifi transport
     * - Ethernet if state indicates having ethernet transport
     * - otherwise [ConnectivityType.WAN_MOBILE]
     */
    private fun getConnectivityType(): ConnectivityType {
        // The first true provider flag wins, so VPN outranks the others; WIFI is chosen when
        // isInternetAvailable is true.
        return when {
            provider.isVpnActive() -> ConnectivityType.VPN
            provider.isInternetAvailable() -> ConnectivityType.WIFI
            provider.isEthernetActive() -> ConnectivityType.ETHERNET
            else -> ConnectivityType.WAN_MOBILE
        }
    }

    /**
     * Starts one MAC check per active local network (Wi-Fi network present, Ethernet, VPN) in
     * parallel. The first non-null ConnectionState is returned; null means none matched or none
     * were started.
     */
    private suspend fun getConnectionStateOnLocalNetworks(newNetworkState: NetworkState): ConnectionState? {
        val loader = ParallelFirstIoLoader<ConnectionState>()
        if (provider.hasWifiNetwork()) {
            loader.add { checkMacMatch(NetworkType.WIFI, ConnectivityType.WIFI, newNetworkState) }
        }
        if (provider.isEthernetActive()) {
            loader.add { checkMacMatch(NetworkType.ETHERNET, ConnectivityType.ETHERNET, newNetworkState) }
        }
        if (provider.isVpnActive()) {
            loader.add { checkMacMatch(NetworkType.VPN, ConnectivityType.VPN, newNetworkState) }
        }
        // stop in finally cancels checks still running after the first match, or when this
        // coroutine is cancelled while awaiting.
        try {
            return loader.awaitFirstOrNull()
        } finally {
            loader.stop()
        }
    }

    private fun checkMacMatch(
        networkType: NetworkType,
        connectivityType: ConnectivityType,
        newNetworkState: NetworkState,
    ): ConnectionState? {
        // Resolves a MAC for the box's IP over the given network; an empty result means nothing
        // was found, and the check yields null.
        val macA = onLoadMacA(networkType, telbeVia.ipAddress)
        if (macA.isEmpty()) {
            logging.log(TAG, "Not found via $connectivityType based on no macA.")
            return null
        }
        val macAddress = macA.toMacAddress()
        val boxMac = telbeVia.mac.toMacAddress()
        logging.log(TAG, "Check $connectivityType based on comparing macAs: $macAddress == $boxMac.")
        // Only equal parsed addresses tie the box to this network. The client side is still
        // computed by determineClientConnectionState, which may sleep inside this parallel task.
        return if (macAddress == boxMac) {
            ConnectionState(determineClientConnectionState(connectivityType, newNetworkState), toBoxConnectionState(connectivityType))
        } else {
            null
        }
    }

    /**
     * Branches are checked in order. Wi-Fi active outside airplane mode returns the default state
     * with no checks. No VPN, Ethernet or Wi-Fi network resolves as WAN_MOBILE. Otherwise local
     * MAC checks run first.
     */
    suspend fun getConnectionState(newNetworkState: NetworkState): ConnectionState {
        return when {
            provider.isWifiActive() && !provider.isAirplaneModeOn() -> ConnectionState.getDefault()
            !provider.isVpnActive() && !provider.isEthernetActive() && !provider.hasWifiNetwork() ->
                resolveConnectionState(ConnectivityType.WAN_MOBILE, newNetworkState)

            else -> {
                val connectionStateOnLocalNetworks = getConnectionStateOnLocalNetworks(newNetworkState)
                // Fallback when no local network matched the box MAC; the box side then can only
                // be Wan or Disconnected.
                connectionStateOnLocalNetworks ?: resolveConnectionState(getConnectivityType(), newNetworkState)
            }
        }
    }

    companion object {
        /**
         * Log tag passed with every logging.log call in this class.
         */
        private const val TAG = "ConnectionStateLogic"
    }
}
