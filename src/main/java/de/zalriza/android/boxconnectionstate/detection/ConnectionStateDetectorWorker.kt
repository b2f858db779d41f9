/*
 * Answers ConnectionStateProvider queries from Android system services and computes the box
 * connection state. getBoxConnectionState returns the default state when isWifiActive holds and
 * airplane mode is off. Otherwise it unbinds traffic and runs ConnectionStateLogic with this
 * object as provider and loadMacA as loader. It may then bind traffic to Wi-Fi, and for a LAN
 * client whose box looks Disconnected or Wan, it compares migration UDNs and reports a migration.
 * The overrides forward to ConnectivityManager extension helpers, and the guards in this class
 * follow whatever those helpers return.
 */
package de.zalriza.android.boxconnectionstate.detection

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import app.network2.describeNetwork
import app.network2.findEthernetNetwork
import app.network2.findVpnNetwork
import app.network2.findWifiNetwork
import app.network2.isAllNetworksBlocked
import app.network2.isEthernetActive
import app.network2.isNoActiveTransport
import app.network2.isVpnActive
import app.network2.isWifiActive
import app.network2.logAllNetworks
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.detection.logic.ConnectionStateLogic
import de.zalriza.android.boxconnectionstate.detection.logic.ConnectionStateProvider
import de.zalriza.android.boxconnectionstate.detection.logic.NetworkType
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.ConnectionState
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import de.zalriza.android.boxconnectionstate.models.MobileConnection
import de.zalriza.android.boxconnectionstate.network.BoxInfoLoader
import de.zalriza.android.boxconnectionstate.network.MigrationUDNs
import de.zalriza.android.boxconnectionstate.network.TrafficBinder
import de.zalriza.android.boxconnectionstate.network.Tr64DescriptionLoader
import app.logging.Logger
import app.network3.buildNetworkRequest

/**
 * onCheckBoxWanConnectivity is handed to ConnectionStateLogic unchanged; onMigrationDetected
 * receives the stored udn and the newly loaded actual UDN.
 */
internal class ConnectionStateDetectorWorker(
    private val context: Context,
    private val telbeVia: TelbeVia,
    private val onCheckBoxWanConnectivity: (boxUdn: String) -> Boolean,
    private val onMigrationDetected: (udn: String, newUdn: String) -> Unit,
    private val logging: Logger,
    private val userAgent: String,
) : ConnectionStateProvider {
    /**
     * Looked up from the application context on every access, so nothing is cached between calls.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The nullable cast passes null on to MobileConnection when the service is absent.
     */
    private val telephonyManager: TelephonyManager?
        get() = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun loadMacA(
        networkBindingType: NetworkType,
        ipAddress: String,
    ): String {
        // Logs every known network before one is chosen, so failed loads can be traced against the
        // full list.
        connectivityManager.logAllNetworks(
            connectivityManager.allNetworks,
            logging,
        )
        // The when is exhaustive over NetworkType, so adding a type requires a branch here.
        val networkToUse = when (networkBindingType) {
            NetworkType.WIFI -> connectivityManager.findWifiNetwork()
            NetworkType.VPN -> connectivityManager.findVpnNetwork()
            NetworkType.ETHERNET -> connectivityManager.findEthernetNetwork()
        }
        if (networkToUse != null) {
            logging.log(
                tag = "ConnectionStateDetectorWorker",
                message = "Loading macA on network ${networkBindingType.name} (${
                    connectivityManager.describeNetwork(networkToUse)
                }).",
            )
            // Callers get an empty string both when the loader returns null and when no matching
            // network exists.
            return BoxInfoLoader.fetchSerialNumber(logging, networkToUse, ipAddress, userAgent) ?: ""
        } else {
            logging.logError(
                tag = "ConnectionStateDetectorWorker",
                message = "Can not load macA because network not available: " +
                        networkBindingType.name +
                        ".",
            )
            return ""
        }
    }

    /**
     * Runs only when isWifiActive is false or airplane mode is on, preferring a VPN network, then
     * Ethernet, then Wi-Fi; in all other cases it returns null.
     */
    private fun loadOriginUdn(ipAddress: String): MigrationUDNs? {
        return if (!isWifiActive() || isAirplaneModeOn()) {
            val networkToUse =
                if (isVpnActive()) {
                    connectivityManager.findVpnNetwork()
                } else if (isEthernetActive()) {
                    connectivityManager.findEthernetNetwork()
                } else {
                    connectivityManager.findWifiNetwork()
                }
            if (networkToUse != null) {
                Tr64DescriptionLoader.loadMigrationUdns(
                    logging,
                    networkToUse,
                    ipAddress,
                    userAgent,
                )
            } else {
                logging.logError(
                    tag = "ConnectionStateDetectorWorker",
                    message = "Can not load originUDN.",
                )
                null
            }
        } else {
            null
        }
    }

    /**
     * The default 1 applies when the setting cannot be found, so a missing value counts as
     * airplane mode on.
     */
    override fun isAirplaneModeOn(): Boolean =
        Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            1,
        ) == 1

    override fun isWifiActive(): Boolean = connectivityManager.isAllNetworksBlocked()

    /**
     * Creates a fresh MobileConnection for each query.
     */
    override fun getMobileConnectionType(): MobileConnection.Type = MobileConnection().getMobileConnectionType(telephonyManager)

    override fun isCellularActive(): Boolean = connectivityManager.isNoActiveTransport()

    override fun isEthernetActive(): Boolean = connectivityManager.isEthernetActive()

    override fun isInternetAvailable(): Boolean = connectivityManager.isWifiActive()

    override fun isVpnActive(): Boolean = connectivityManager.isVpnActive()

    /**
     * Depends only on findWifiNetwork finding a network, not on isWifiActive.
     */
    override fun hasWifiNetwork(): Boolean = connectivityManager.findWifiNetwork() != null

    suspend fun getBoxConnectionState(
        isWifiWithNoInternet: Boolean,
        newNetworkState: NetworkState,
    ): ConnectionState {
        // This short cut skips unbinding, the logic and the migration check.
        if (isWifiActive() && !isAirplaneModeOn()) {
            return ConnectionState.getDefault()
        }
        // Clears a binding that an earlier call may have made below, before the logic runs.
        TrafficBinder.unbindTraffic()
        // A new logic instance is built per call, with this worker serving as both provider and
        // mac loader.
        val connectionState = ConnectionStateLogic(
            logging,
            this,
            this::loadMacA,
            onCheckBoxWanConnectivity,
            telbeVia,
        ).getConnectionState(newNetworkState)
        if (isWifiWithNoInternet) {
            val boxConnectionState = connectionState.boxConnectionState
            if (boxConnectionState is BoxConnectionState.Lan ||
                boxConnectionState is BoxConnectionState.Disconnected
            ) {
                // Binds only when the caller flagged Wi-Fi without internet and the box is Lan or
                // Disconnected; the binding lasts until the next call unbinds.
                TrafficBinder.bindToNetwork(buildNetworkRequest(NetworkType.WIFI))
            }
        }
        if (isLanClientDisconnectedFromBox(connectionState)) {
            val migrationUdns = loadOriginUdn(telbeVia.ipAddress)
            // were not able to read udn from telbevia.
            if (migrationUdns != null && (telbeVia.originUdn == migrationUdns.originUdn)) {
                onMigrationDetected(telbeVia.udn, migrationUdns.actualUdn)
            }
        }
        return connectionState
    }

    /**
     * True only for a Lan client whose box is Disconnected or Wan.
     */
    private fun isLanClientDisconnectedFromBox(connectionState: ConnectionState): Boolean =
        connectionState.clientConnectionState is ClientConnectionState.Lan &&
            (connectionState.boxConnectionState is BoxConnectionState.Disconnected ||
                connectionState.boxConnectionState is BoxConnectionState.Wan)

    companion object
}
