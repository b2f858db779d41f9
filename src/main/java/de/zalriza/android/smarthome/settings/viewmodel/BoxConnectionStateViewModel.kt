/*
 * Watches the first box from the repository and its connection state, and calls forgetBox on the
 * notification repository for that box when the state turns Lan, Vpn or Wan. Two forever-observers
 * drive this. If a state change arrives before the box has loaded, the request waits in
 * pendingUpdate until the box observer sees the box. Requests closer than five seconds to the last
 * one are dropped.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.automation.TelbeVia2
import app.connection.ScopedViewModel
import connection.ConnectionStateDetector
import app.repository.TelbeViaRepository
import app.smarthome3.CombinedLiveData
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import java.util.concurrent.TimeUnit

class BoxConnectionStateViewModel(
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector
) : ScopedViewModel() {

    companion object {
        private val UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Set only when a request found firstBox empty; boxObserver clears it and retries once the box
     * arrives.
     */
    private var pendingUpdate = false
    private var lastUpdateTime = 0L
    private val firstBox = telbeViaRepository.getAll().map { it.first() }

    /**
     * switchMap drops the previous state source and follows the first box of each newly emitted
     * list.
     */
    private val connectionStateLiveData = telbeViaRepository.getAll()
        .switchMap { list ->
            connectionStateDetector.observeConnectionState(list.first().id)
        }

    val connectionStates = CombinedLiveData(firstBox, connectionStateLiveData)

    private val connectionStateObserver: Observer<BoxConnectionState> =
        Observer<BoxConnectionState> {
            when (it) {
                is BoxConnectionState.Lan -> requestUpdate()
                is BoxConnectionState.Vpn -> requestUpdate()
                is BoxConnectionState.Wan -> requestUpdate()
                else -> {
                    // NOP
                }
            }
        }
    /**
     * The retry can still be throttled, and since pendingUpdate is already cleared, that request
     * is then lost.
     */
    private val boxObserver = Observer<TelbeVia2> {
        if (pendingUpdate) {
            pendingUpdate = false
            requestUpdate()
        }
    }

    init {
        connectionStateLiveData.observeForever(connectionStateObserver)
        firstBox.observeForever(boxObserver)
    }

    private fun requestUpdate() {
        // First when the box is already available we can request the notification list
        val box = firstBox.value ?: run {
            pendingUpdate = true
            return
        }

        val now = System.currentTimeMillis()
        // Throttle example: with lastUpdateTime 10000, a call at 14000 returns because 15000 >
        // 14000, while a call at 15000 proceeds.
        if (lastUpdateTime + UPDATE_INTERVAL_MILLIS > now) {
            return
        }
        lastUpdateTime = now

        // At this point we could be on the Lan
        RepositoryProvider.notificationRepository
            .forgetBox(box)
    }

    /**
     * observeForever has no lifecycle owner, so without these removals the observers would keep
     * running and hold this view model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        connectionStateLiveData.removeObserver(connectionStateObserver)
        firstBox.removeObserver(boxObserver)
    }
}
