/*
 * Keeps a map of the stored boxes in step with the fritzBoxes LiveData and hands each new or
 * changed box to a ConnectionStateMonitor. The monitor reports back through the callback methods
 * at the end of the class. Those callbacks post box states into one MutableLiveData per box id,
 * and the client state into a single shared LiveData; the detector methods hand both out.
 * stopMonitoring mutes the posting for one id until resetConnectionState unmutes it.
 */
package de.zalriza.android.smarthome.network.boxconnection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.automation.TelbeVia2
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitor
import de.zalriza.android.boxconnectionstate.MonitorNetworkScope
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import de.zalriza.android.smarthome.network.HttpUserAgent
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.LoggerFacade
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app's connection state detector: a [ConnectionStateMonitor] over the stored boxes, whose
 * states it hands out by box UDN or box id. New and changed boxes are reported to the callers.
 */
class ConnectivityHandler(
    context: Context,
    fritzBoxes: LiveData<List<TelbeVia2>>,
    private val boxConnectivity: BoxWanConnectivity,
    private val handleException: (Long, CoroutineContext, Throwable) -> Unit,
    private val migrateBox: (String) -> Unit,
    private val onTelbeViaAdded: (TelbeVia2) -> Unit,
    private val onTelbeViaChanged: (TelbeVia2) -> Unit,
) : BoxConnectionStateDetector, ConnectionStateMonitor.ConnectionStateCallbacks {

    /**
     * Current boxes by id. onBoxesChanged compares against this map to tell a new box from a
     * changed one, and the lookups by host and MAC address search it.
     */
    private val boxes = ConcurrentHashMap<Long, TelbeVia2>()
    /**
     * Ids whose LiveData no longer receives monitor updates; only resetConnectionState removes an
     * id from this set.
     */
    private val stoppedBoxIds = ConcurrentHashMap.newKeySet<Long>()
    /**
     * Entries are created on first request and are not removed when a box leaves boxes, so an
     * observer keeps the same instance if that id returns.
     */
    private val boxStates = ConcurrentHashMap<Long, MutableLiveData<BoxConnectionState>>()
    private val clientState = MutableLiveData<ClientConnectionState>(ClientConnectionState.Unknown)

    /**
     * Starts with no boxes, which onBoxesChanged adds later. Failures inside the monitor's scope
     * are logged through logError rather than propagated.
     */
    private val monitor = ConnectionStateMonitor(
        context,
        mutableSetOf(),
        this,
        MonitorNetworkScope(CoroutineExceptionHandler { _, exception ->
            logError("ConnectivityHandler", "Connection state detection failed", exception)
        }),
    )

    init {
        // observeForever keeps this handler subscribed for its whole lifetime. A null list counts
        // as empty, which drops every box from boxes.
        fritzBoxes.observeForever { list -> onBoxesChanged(list.orEmpty()) }
    }

    private fun onBoxesChanged(list: List<TelbeVia2>) {
        // Boxes missing from the new list are dropped first, so the lookups by host or MAC address
        // stop finding them.
        boxes.keys.retainAll(list.map { it.id }.toSet())
        list.forEach { telbeVia ->
            val known = boxes.put(telbeVia.id, telbeVia)
            when {
                known == null -> {
                    onTelbeViaAdded(telbeVia)
                    monitor.addTelbeVia(telbeVia.toMonitoredBox())
                }
                // A known box is sent to the monitor again only when isSameAs reports a
                // difference; an unchanged box causes no call.
                !known.isSameAs(telbeVia) -> {
                    onTelbeViaChanged(telbeVia)
                    monitor.addTelbeVia(telbeVia.toMonitoredBox())
                }
            }
        }
    }

    /**
     * The monitor identifies a box by host2, passed for both of its first two arguments, along
     * with the MAC address and local IPv4 address.
     */
    private fun TelbeVia2.toMonitoredBox() = TelbeVia(host2, host2, macAddress, localIpv4)

    /**
     * If two boxes share a host2, the first one found in the map wins.
     */
    private fun findByHost(host: String): TelbeVia2? = boxes.values.firstOrNull { it.host2 == host }

    private fun liveDataFor(telbeViaId: Long) = boxStates.getOrPut(telbeViaId) { MutableLiveData() }

    // BoxConnectionStateDetector

    override fun getConnectionState(host: String): BoxConnectionState {
        // An unknown host yields NotInitialized for that host without asking the monitor.
        val telbeVia = findByHost(host) ?: return BoxConnectionState.NotInitialized(host)
        // Asks the monitor about this single MAC address and returns the first state it gives
        // back.
        return monitor.getBoxConnectionStates(setOf(telbeVia.macAddress)).first()
    }

    override fun getBoxConnectionState(host: String): BoxConnectionState = getConnectionState(host)

    override fun getConnectionStateLiveData(telbeViaId: Long): LiveData<BoxConnectionState> = liveDataFor(telbeViaId)

    override fun observeConnectionState(telbeViaId: Long): LiveData<BoxConnectionState> = liveDataFor(telbeViaId)

    override fun getClientConnectionState(): ClientConnectionState = monitor.getClientConnectionState()

    override fun observeClientState(): LiveData<ClientConnectionState> = clientState

    override fun stopMonitoring(telbeViaId: Long) {
        // Leaves the monitor untouched; it only stops onBoxConnectionStateChanged from posting for
        // this id.
        stoppedBoxIds.add(telbeViaId)
    }

    override fun resetConnectionState(telbeViaId: Long) {
        // Unmutes the id first. For a stored box, it then shows NotInitialized until the monitor
        // reports again, and re-adds the box to start a fresh check. An id not in boxes is only
        // unmuted.
        stoppedBoxIds.remove(telbeViaId)
        boxes[telbeViaId]?.let { telbeVia ->
            liveDataFor(telbeViaId).postValue(BoxConnectionState.NotInitialized(telbeVia.macAddress))
            monitor.addTelbeVia(telbeVia.toMonitoredBox())
        }
    }

    override fun checkConnection(telbeVia: TelbeVia2) {
        monitor.addTelbeVia(telbeVia.toMonitoredBox())
    }

    // ConnectionStateMonitor.ConnectionStateCallbacks

    override fun onBoxConnectionStateChanged(newState: BoxConnectionState) {
        // Several stored boxes can share one MAC address, and each unmuted one receives the state.
        // postValue allows the call from any thread.
        boxes.values
            .filter { it.macAddress == newState.macA && it.id !in stoppedBoxIds }
            .forEach { liveDataFor(it.id).postValue(newState) }
    }

    override fun onClientConnectionStateChanged(newState: ClientConnectionState) {
        clientState.postValue(newState)
    }

    override fun checkBoxWanConnectivity(macA: String): Boolean {
        // A MAC address that matches no stored box counts as unreachable.
        val telbeVia = boxes.values.firstOrNull { it.macAddress == macA } ?: return false
        return try {
            boxConnectivity.isWanReachable(telbeVia)
        } catch (e: Exception) {
            // An error is reported under the box's id and answered as unreachable, so the
            // exception never reaches the monitor.
            handleException(telbeVia.id, EmptyCoroutineContext, e)
            false
        }
    }

    override fun onBoxMigrationDetected(macA: String, newBoxUdn: String) {
        // The migration is handed to migrateBox with only the new box UDN.
        migrateBox(newBoxUdn)
    }

    /**
     * The detection sends this as the user agent of its requests to the box.
     */
    override fun getSessionId(): String = HttpUserAgent.instance.userAgent

    override fun log(tag: String, message: String, throwable: Throwable?) {
        LoggerFacade.instance.logInfo(tag, message, throwable)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        LoggerFacade.instance.logError(tag, message, throwable)
    }

    override fun logWarning(tag: String, message: String, throwable: Throwable?) {
        LoggerFacade.instance.logWarning(tag, message, throwable)
    }
}
