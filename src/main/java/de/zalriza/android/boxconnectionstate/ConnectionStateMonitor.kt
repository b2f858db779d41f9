/*
 * Keeps per-box and client connection states current by re-running detection whenever the network
 * changes, the app process reaches ON_START, or a caller submits boxes. Each trigger hands a box
 * set, doRefresh and the current NetworkState to the shared RefreshRequestDelegate. doRefresh
 * records the box and launches a detection job through networkScope, with RefreshJobRegistry
 * holding at most one registered job per key. A finished detection moves to the UI context, stores
 * the client state and the per-MAC box state, updates LiveData and reports through
 * ConnectionStateCallbacks. Property initializers and init blocks run in textual order, and
 * close() unregisters both observers before it cancels jobs and pending requests.
 */
package de.zalriza.android.boxconnectionstate

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkChangeObserver
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkChangeObservable
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.detection.ConnectionStateDetectorWorker
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.ConnectionState
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import de.zalriza.android.boxconnectionstate.network.IsWifiWithNoInternetCache
import de.zalriza.android.boxconnectionstate.network.TrafficBinder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import app.logging.CallbackLogger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Created with a mutable box set, which it keeps and grows, plus the callbacks that receive every
 * state change and log line; it must be closed to stop observing the network and the process
 * lifecycle.
 */
class ConnectionStateMonitor(
    context: Context,
    fritzBoxes: MutableSet<TelbeVia>,
    private val callbacks: ConnectionStateCallbacks,
    private val networkScope: MonitorNetworkScope,
) : AutoCloseable,
    LifecycleObserver {
    /**
     * Refers to the caller's own set rather than a copy, so boxes added in doRefresh are also
     * visible to the caller.
     */
    private val boxes = fritzBoxes
    private val context = context.applicationContext
    private val jobRegistry = RefreshJobRegistry()

    private var connectivityState = NetworkChangeObservable.getInstance(this.context)
    /**
     * Last published state per box MAC; boxes missing from it are reported as NotInitialized by
     * getBoxConnectionStates.
     */
    private val boxStates = ConcurrentHashMap<String, BoxConnectionState>()
    private var clientState: ClientConnectionState = ClientConnectionState.Unknown

    // Live data for this object
    private val boxStateLiveData = ConcurrentHashMap<String, MutableLiveData<BoxConnectionState>>()
    /**
     * Seeded with Unknown so observers get a value before the first detection finishes.
     */
    private val clientStateLiveData =
        MutableLiveData<ClientConnectionState>().apply {
            value = clientState
        }

    /**
     * RefreshRequestDelegate is a singleton object, so every monitor instance shares it and
     * re-initializes it with its own scope.
     */
    private val refreshRequest = RefreshRequestDelegate

    private val logger = CallbackLogger(callbacks)

    // Forward the logs of the connectivity state via the callbacks interface.
    init {
        connectivityState.setLogger(logger)
    }

    /**
     * The handler reports uncaught coroutine failures through logError, tagged as
     * RefreshRequestDelegate failures.
     */
    private var requestScope =
        RequestScope(
            CoroutineExceptionHandler { _, exception ->
                callbacks.logError("ConnectionStateMonitor", "RefreshRequestDelegate failed: $exception")
            },
        )

    init {
        // Important lines order of execution as these properties are used below
        refreshRequest.initialize(requestScope)

        IsWifiWithNoInternetCache.initialize(context, logger)
        TrafficBinder.initialize(context, logger)
    }

    companion object {
        /**
         * Held in the companion, so all instances observe the same process-wide lifecycle.
         */
        private val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
    }

    /**
     * Starts as the observable's current state and is overwritten on each network change.
     */
    private var networkState = connectivityState.networkState
    private val networkObserver =
        object : NetworkChangeObserver() {
            override fun onNetworkStateChanged(
                observable: NetworkChangeObservable,
                networkState: NetworkState,
            ) {
                // The cache is updated before the bridge, so a refresh triggered by this change
                // reads the new Wi-Fi-without-internet flag.
                IsWifiWithNoInternetCache.onNetworkStateChanged(networkState)
                onNetworkStateChangedBridge(networkState)
            }
        }

    init {
        // Runs after networkObserver is initialized; moving it above that property would register
        // null. Adding to the lifecycle replays ON_START if the process is already started, which
        // triggers an immediate refresh.
        connectivityState.addObserver(networkObserver)
        lifecycle.addObserver(this@ConnectionStateMonitor)
    }

    // Helper functions
    private fun onNetworkStateChangedBridge(newNetworkState: NetworkState) {
        // Every network change refreshes all known boxes, not just the one that triggered it.
        networkState = newNetworkState
        refreshBoxes(boxes, newNetworkState)
    }

    private fun refreshBoxes(
        newFritzBoxes: Set<TelbeVia>,
        newNetworkState: NetworkState,
    ) {
        refreshRequest.enqueueRefresh(
            newFritzBoxes,
            ::doRefresh,
            callbacks::log,
            newNetworkState,
        )
    }

    /**
     * Per-box action handed to the delegate; adding the box here puts it into later network-change
     * and app-start refreshes.
     */
    private suspend fun doRefresh(
        telbeVia: TelbeVia,
        newNetworkState: NetworkState,
    ) {
        boxes.add(telbeVia)

        // The key is MAC plus flag plus network state, and computeIfAbsent only calls newJob when
        // no job is registered for it. For example, a second request for box A in the same state
        // while the first job is still registered launches nothing, but a request after a network
        // change gets a new key and does launch.
        jobRegistry.enqueueJob(
            telbeVia.mac,
            IsWifiWithNoInternetCache.isWifiWithNoInternet(),
            newNetworkState,
            newJob = { jobId ->
                networkScope.launch(
                    if (jobId.isWifiWithNoInternet) {
                        // While on Wi-Fi without internet the job is launched in SINGLE mode,
                        // otherwise in PARALLEL mode, both keyed by the box MAC.
                        MonitorNetworkScope.ExecutionMode.SINGLE
                    } else {
                        MonitorNetworkScope.ExecutionMode.PARALLEL
                    },
                    telbeVia.mac,
                ) {
                    try {
                        doRefreshJob(jobId, telbeVia)
                    } finally {
                        // The finally block frees the key even when detection throws or is
                        // cancelled, so later refreshes for this box are not blocked forever.
                        // Only this job's own entry is removed, so a newer job for the same key stays.
                        // A parallel launch runs this block in a child of the registered job.
                        jobRegistry.removeJobIfCurrent(jobId, coroutineContext[Job])
                    }
                }
            },
        )
    }

    private suspend fun doRefreshJob(
        jobId: JobId,
        telbeVia: TelbeVia,
    ) {
        // Detect connection states
        val state = detectConnectionState(telbeVia, jobId.isWifiWithNoInternet, jobId.newNetworkState)
        // The default state stands for blocked network access; nothing is published, and the
        // finally block in doRefresh still frees the key.
        if (state == ConnectionState.getDefault()) {
            logger.log("ConnectionStateMonitor", "Skipping refresh because the network access is blocked")
            return
        }

        // LiveData.value may only be set on the main thread, so all publishing happens in the UI
        // context.
        networkScope.withUiContext {
            callbacks.log("ConnectionStateMonitor", "ConnectionStateDetection finished, state == $state")
            // Drops the key as soon as a result exists, so the finally block later finds nothing
            // and a new request for this key can launch while callbacks run.
            jobRegistry.removeJob(jobId)

            // 1. Update self client connection state
            clientState = state.clientConnectionState
            clientStateLiveData.value = state.clientConnectionState
            callbacks.log("ConnectionStateMonitor", "ClientConnectionState set to: ${state.clientConnectionState}")
            callbacks.onClientConnectionStateChanged(state.clientConnectionState)

            // 2. Then update corresponding box connection state
            val mac = state.boxConnectionState.macA
            // Box callbacks fire only when the new state differs from the stored one by equals,
            // while the LiveData below is set every time.
            if (boxStates[mac] != state.boxConnectionState) {
                boxStates[mac] = state.boxConnectionState
                callbacks.log("ConnectionStateMonitor", "BoxConnectionState set to: ${state.boxConnectionState}")
                callbacks.onBoxConnectionStateChanged(state.boxConnectionState)
            }
            val liveData =
                boxStateLiveData.getOrPut(mac) { MutableLiveData() }
            liveData.value = state.boxConnectionState
        }
    }

    /**
     * Builds a fresh worker for each detection, and the session id is read anew on each call.
     */
    private suspend fun detectConnectionState(
        telbeVia: TelbeVia,
        isWifiWithNoInternet: Boolean,
        newNetworkState: NetworkState,
    ): ConnectionState =
        ConnectionStateDetectorWorker(
            context,
            telbeVia,
            callbacks::checkBoxWanConnectivity,
            callbacks::onBoxMigrationDetected,
            logger,
            callbacks.getSessionId(),
        ).getBoxConnectionState(isWifiWithNoInternet, newNetworkState)

    // Public API
    fun getBoxConnectionStates(macAs: Set<String>): List<BoxConnectionState> =
        macAs.map { mac ->
            boxStates[mac] ?: BoxConnectionState.NotInitialized(mac)
        }

    /**
     * Returns the last value written in the UI context, or Unknown before any detection.
     */
    fun getClientConnectionState(): ClientConnectionState = clientState

    @Synchronized
    fun addTelbeVia(newTelbeVia: TelbeVia) {
        // Uses the observable's current network state, and the box joins the set only when
        // doRefresh runs.
        refreshRequest.enqueueRefresh(
            setOf(newTelbeVia),
            ::doRefresh,
            callbacks::log,
            connectivityState.networkState,
        )
    }

    @Synchronized
    fun updateFritzBoxes(newFritzBoxes: Set<TelbeVia>) {
        refreshRequest.enqueueRefresh(
            newFritzBoxes,
            ::doRefresh,
            callbacks::log,
            connectivityState.networkState,
        )
    }

    @Synchronized
    fun stopRefresh() {
        // Cancels pending work in the shared delegate; launched jobs are cancelled separately
        // through jobRegistry.
        refreshRequest.cancelAll()
    }

    override fun close() {
        // Important lines order of execution as these properties are used below
        lifecycle.removeObserver(this@ConnectionStateMonitor)
        connectivityState.deleteObserver(networkObserver)

        // Cancels every launched detection and empties the map, so the finally blocks of the
        // cancelled jobs find no entry to remove.
        jobRegistry.cancelAll()
        stopRefresh()
    }

    /**
     * Consumer contract: state-change notifications, WAN check, migration and session hooks used
     * by detection, and logging sinks.
     */
    interface ConnectionStateCallbacks {
        fun onBoxConnectionStateChanged(newState: BoxConnectionState)

        fun onClientConnectionStateChanged(newState: ClientConnectionState)

        fun checkBoxWanConnectivity(macA: String): Boolean

        fun onBoxMigrationDetected(
            macA: String,
            newBoxUdn: String,
        )

        fun getSessionId(): String

        fun log(
            tag: String = "",
            message: String,
            throwable: Throwable? = null,
        )

        fun logError(
            tag: String = "",
            message: String,
            throwable: Throwable? = null,
        )

        fun logWarning(
            tag: String,
            message: String,
            throwable: Throwable?,
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleStarted() {
        logger.log("ConnectionStateMonitor", "App started")

        // Each return to the foreground re-detects all known boxes with the current network state.
        updateFritzBoxes(boxes)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStopped() {
        logger.log("ConnectionStateMonitor", "App stopped")
    }

    /**
     * Data-class equality over all three fields makes it the registry key, so a change in any one
     * of them yields a distinct job.
     */
    private data class JobId(
        val macA: String,
        val isWifiWithNoInternet: Boolean,
        val newNetworkState: NetworkState,
    )

    /**
     * Every method is synchronized on the registry, so lookups, launches and removals never
     * interleave.
     */
    private class RefreshJobRegistry {
        private val jobs = mutableMapOf<JobId, Job>()

        @Synchronized
        fun enqueueJob(
            macA: String,
            isWifiWithNoInternet: Boolean,
            newNetworkState: NetworkState,
            newJob: (jobId: JobId) -> Job,
        ) {
            val jobId = JobId(macA, isWifiWithNoInternet, newNetworkState)
            // newJob launches inside the lock; if it throws, no entry is stored.
            jobs.computeIfAbsent(jobId) { newJob(it) }
        }

        @Synchronized
        fun cancelAll() {
            jobs.values.forEach { it.cancel() }
            jobs.clear()
        }

        @Synchronized
        fun removeJob(jobId: JobId): Job? = jobs.remove(jobId)

        @Synchronized
        fun removeJobIfCurrent(
            jobId: JobId,
            job: Job?,
        ): Boolean = jobs[jobId]?.let { it === job || job in it.children } == true && jobs.remove(jobId) != null
    }
}
