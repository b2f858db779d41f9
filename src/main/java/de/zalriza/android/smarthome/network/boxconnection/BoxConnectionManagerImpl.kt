package de.zalriza.android.smarthome.network.boxconnection

import android.content.Intent
import androidx.lifecycle.Observer
import app.automation.TelbeVia2
import fritz.client.Credentials
import fritz.client.FritzClient
import core.Logger
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.network.HttpUserAgent
import de.zalriza.efa.api.models.boxconfig.BoxVersion
import logging.LoggerFacade
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics3.ErrorReporter
import util.BoxVersionParser
import util.LoggerFactory

/**
 * Manages Fritz!Box clients and associated configuration for interaction with a Fritz!Box.
 */
class BoxConnectionManagerImpl(
    private val boxConnectionStateDetector: BoxConnectionStateDetector,
    private val connectionCacheProvider: BoxConnectionManager.ConnectionCacheProvider,
    private val telbeViaDataSource: BoxConnectionManager.TelbeViaDataSource,
    private val localBroadcastManager: LocalBroadcastManager,
    private val mainScope: CoroutineScope,
) : BoxConnectionManager {

    private val clientsById = ConcurrentHashMap<Long, FritzClient>()
    private val fritzBoxesById = ConcurrentHashMap<Long, TelbeVia2>()
    private lateinit var lastConnectionState: BoxConnectionState

    private val logger: Logger = LoggerFactory.instance.getLogger("BoxConnectionManager")

    /**
     * Update the list of known Fritz!Boxes when the underlying data source changes.
     */
    private val fritzBoxesChangeHandler: (List<TelbeVia2>) -> Unit = { fritzBoxes ->
        val previousBoxesById = HashMap(fritzBoxesById)
        fritzBoxesById.clear()

        fritzBoxes?.forEach { telbeVia ->
            fritzBoxesById[telbeVia.id] = telbeVia

            previousBoxesById[telbeVia.id]?.let { previousTelbeVia ->
                updateClient(previousTelbeVia, telbeVia)
            }
        }

        // Remove references to previously known Fritz!Box data.
        previousBoxesById.clear()
    }

    init {
        telbeViaDataSource.observeFritzBoxes().observeForever(fritzBoxesChangeHandler)
    }

    /**
     * Creates a new [FritzClient] instance from a given [TelbeVia2]. Depending on the current [BoxConnectionState]
     * of the given [TelbeVia2] the client will communicate with the box either locally or via the WAN if
     * [TelbeVia2] is marked to be enabled for remote connections.
     */
    @Synchronized
    private fun createClient(
        telbeVia: TelbeVia2,
        givenCredentials: Credentials? = null
    ): FritzClient {
        val connectionState = boxConnectionStateDetector.getConnectionState(telbeVia.host2)

        var useWanConnection = false
        if (connectionState.isLanOrVpn()) { // We are locally, or in a VPN connection to the box -> build local client
            useWanConnection = false
        } else if (connectionState is BoxConnectionState.Wan && telbeVia.isInternetReachable) {
            // We are in WAN and the box is remotely reachable -> build WAN client
            useWanConnection = true
        } else if (connectionState is BoxConnectionState.NotInitialized &&
                   telbeVia.isInternetReachable &&
                   telbeVia.getBestAddress() != null) {
            // The connection state is not known yet, but a remote address exists -> build WAN client
            useWanConnection = true
        }

        // The WAN host may be empty: report it and fall back to a local client
        if (useWanConnection && telbeVia.getBestAddress().isNullOrEmpty()) {
            val errorMessage = "WAN host is empty, falling back to local client."
            ErrorReporter.getService().report(IllegalStateException(errorMessage))
            LoggerFacade.instance.logErrorWithTag("BoxConnectionManager", errorMessage)
            useWanConnection = false
        }

        val cache = connectionCacheProvider.getCache(telbeVia.host2)

        val hostName = if (useWanConnection) telbeVia.getBestAddress() else telbeVia.localIpv4

        // Remote port for WAN connections, local port otherwise
        val port = if (useWanConnection) telbeVia.remotePort else telbeVia.localPort
        val credentials = givenCredentials ?: Credentials(telbeVia.password, telbeVia.deviceName)
        val securityPort: Int? = if (useWanConnection) null else getSecurityPort(telbeVia)

        LoggerFacade.instance.logVerbose("BoxConnectionManager", "TelbeViaClient created for host $hostName")

        val clientBuilder = FritzClient.Builder(
            hostName,
            port ?: 443,
            telbeVia.remotePort ?: 443
        ).apply {
            userAgent(HttpUserAgent.instance.userAgent)
            logger(logger)
            timeout(10000)
            trustAll(useWanConnection)
            deviceListener(cache)
            eventHandler(cache)

            modelStore(credentials)
            securityPort?.let { localPort(it) }
        }

        return clientBuilder.build()
    }

    private fun observeConnectionState(telbeViaId: Long) {
        val boxConnectionLiveData = boxConnectionStateDetector.getConnectionStateLiveData(telbeViaId)
        val observer = object : Observer<BoxConnectionState> {
            override fun onChanged(value: BoxConnectionState) {
                if (clientsById.containsKey(telbeViaId)) {
                    refreshClientForState(telbeViaId, value)
                    lastConnectionState = value
                } else {
                    // no client for this box -> stop observing
                    boxConnectionLiveData.removeObserver(this)
                }

                // Broadcast to cancel an open certificate dialog for this box
                val telbeViaHost = fritzBoxesById[telbeViaId]?.host2
                if (telbeViaHost != null) {
                    val cancelCertificateDialogIntent = Intent("cancelCertificateDialog")
                    cancelCertificateDialogIntent.putExtra("telbeViaId", telbeViaHost)
                    localBroadcastManager.sendBroadcast(cancelCertificateDialogIntent)
                }
            }
        }

        // Register the observer from the main scope
        mainScope.launch {
            boxConnectionLiveData.observeForever(observer)
        }
    }

    /**
     * Refreshes an existing [FritzClient] instance with a recreated version with updated settings according to the updated [TelbeVia2] instance.
     */
    private fun refreshClient(
        telbeViaClient: FritzClient,
        telbeVia: TelbeVia2,
    ) {
        telbeViaClient.connect()

        mainScope.launch(Dispatchers.IO) {
            telbeViaClient.disconnect()
        }

        clientsById[telbeVia.id] = createClient(telbeVia)
    }

    /**
     * Update the given [oldTelbeVia] instance with the update [newTelbeVia] instance if required.
     */
    private fun updateClient(oldTelbeVia: TelbeVia2, newTelbeVia: TelbeVia2) {
        require(oldTelbeVia.id == newTelbeVia.id) {
            "The passed TelbeVia instances do not have matching ids"
        }

        // Nothing to update without an existing client.
        val telbeViaClient: FritzClient = clientsById[oldTelbeVia.id]
            ?: return

        // Refresh client if something has changed
        if (!oldTelbeVia.isSameAs(newTelbeVia)) {
            LoggerFacade.instance.logVerbose("BoxConnectionManager", "Updating client, connection details changed: ${newTelbeVia.describe()}")
            refreshClient(telbeViaClient, newTelbeVia)
        }
    }

    /**
     * Refreshes the [FritzClient] for [telbeViaId] with [boxConnectionState].
     *
     * @param telbeViaId The ID of the TelbeVia, which [FritzClient] should be refreshed
     * @param boxConnectionState The new [BoxConnectionState] of the TelbeVia
     */
    private fun refreshClientForState(telbeViaId: Long, boxConnectionState: BoxConnectionState) {
        val telbeVia = fritzBoxesById[telbeViaId] ?: run {
            LoggerFacade.instance.logDebug("BoxConnectionManager", "Skipping client refresh, unknown TelbeVia with id $telbeViaId")
            return
        }

        // Nothing to refresh without an existing client
        val telbeViaClient = clientsById[telbeViaId]
        if (telbeViaClient != null) {
            when (true) { // check for local client
                // - a remote client exists, but a local network is now detected
                (telbeViaClient.isRemoteUsage && boxConnectionState.isLanOrVpn()) -> {
                    refreshClient(telbeViaClient, telbeVia)

                    // Check connection to switch from remote to local connection
                    boxConnectionStateDetector.checkConnection(telbeVia)
                    return
                }

                else -> Unit // Continue
            }

            when (true) { // check for remote client
                // - A client was already created for telbeViaId but boxConnectionState is now WAN
                (!telbeViaClient.isRemoteUsage && boxConnectionState is BoxConnectionState.Wan) -> {
                    refreshClient(telbeViaClient, telbeVia)
                    return
                }

                else -> Unit // Continue
            }

            when (true) { // check if connection state switched to local
                // - A local client exists, the previous state was neither LAN nor VPN, but now it is
                (!telbeViaClient.isRemoteUsage && (!this::lastConnectionState.isInitialized || !lastConnectionState.isLanOrVpn()) && boxConnectionState.isLanOrVpn()) -> {
                    // Check connection to change from WAN to LAN
                    boxConnectionStateDetector.checkConnection(telbeVia)
                    return
                }

                else -> Unit // Continue
            }

            LoggerFacade.instance.logVerbose("BoxConnectionManager", "Ignoring box connection state $boxConnectionState for client refresh")
        }
    }

    @Synchronized
    override fun clearClients() {
        clientsById.values.forEach(FritzClient::connect)
        clientsById.clear()
        fritzBoxesById.clear()
    }


    @Synchronized
    override fun getClientById(telbeViaId: Long): FritzClient {
        // Lookup existing client.
        if (clientsById.containsKey(telbeViaId)) {
            return clientsById[telbeViaId]!!
        }

        val telbeVia = fritzBoxesById[telbeViaId] ?: run {
            telbeViaDataSource.getTelbeViaById(telbeViaId)?.also { telbeVia ->
                fritzBoxesById[telbeViaId] = telbeVia
            } ?: throw IllegalArgumentException("Unknown TelbeVia, id $telbeViaId")
        }

        return createClient(telbeVia).also {
            clientsById[telbeViaId] = it
            observeConnectionState(telbeViaId)
        }
    }

    @Synchronized
    override fun getClient(telbeVia: TelbeVia2): FritzClient {
        if (!fritzBoxesById.containsKey(telbeVia.id)) {
            fritzBoxesById[telbeVia.id] = telbeVia
        }

        return getClientById(telbeVia.id)
    }

    @Synchronized
    override fun removeClient(id: Long) {
        clientsById[id]?.let { clientToBeRemoved ->
            clientToBeRemoved.connect()

            clientsById.remove(id)
            fritzBoxesById.remove(id)
        }
    }

    override fun getClientWithCredentials(telbeVia: TelbeVia2, credentials: Credentials): FritzClient {
        return createClient(telbeVia, credentials)
    }

    /**
     * Get the (F!OS) Fritz!Box port for encrypted communication.
     * Returns 443 for F!OS versions >= 7.10, otherwise null.
     */
    fun getSecurityPort(telbeVia: TelbeVia2): Int? {
        return try {
            val boxVersion = BoxVersionParser.parse(telbeVia)

            if (boxVersion >= MIN_FOS_VERSION) {
                443
            } else {
                null
            }
        } catch (ex: IllegalArgumentException) {
            // Not an F!OS or something went wrong
            LoggerFacade.instance.logError("BoxConnectionManager", "Error while parsing F!OS version (probably ${telbeVia.username})", ex)
            null
        }
    }

    companion object {
        private val MIN_FOS_VERSION = BoxVersion.parseOptionalRevision("7.10")
    }
}
