/*
 * Builds the one connection status shown for the first stored box. The repository's box list feeds
 * three derived streams: two flags read from the first box, and that box's connection state via
 * switchMap. These join the detector's client state in a CombinedLiveData that
 * ConnectionStateResolver resolves. Nothing is emitted until all four inputs have produced a
 * value.
 */
package app.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.automation.TelbeVia2
import app.ids.NoticeViewModel
import app.repository.TelbeViaRepository
import connection.ConnectionStateDetector
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState

class ConnectionStatusViewModel(
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector
) : NoticeViewModel() {

    private val wanAccessAllowed: LiveData<Boolean> =
        telbeViaRepository.getAll().map { boxes -> readDsliteActive(boxes) }
    private val dsliteActive: LiveData<Boolean> = telbeViaRepository.getAll().map { boxes ->
        readWanAccessAllowed(boxes)
    }
    /**
     * switchMap moves to the new first box's stream whenever the list changes. For an empty list
     * the function returns null, so boxState gets no value and connectionState stays silent.
     */
    private val boxState: LiveData<BoxConnectionState> = telbeViaRepository.getAll().switchMap {
        boxes ->
        observeFirstBoxState(connectionStateDetector, boxes)
    }
    private val clientState = connectionStateDetector.observeClientState()
    /**
     * The combine function is positional, so the source order must match
     * determineConnectionState's parameters: box state, client state, WAN flag, then DS-Lite flag.
     */
    val connectionState: CombinedLiveData<BoxConnectionState, ClientConnectionState, Boolean, Boolean, BoxConnectionStatus> =
        CombinedLiveData(
            boxState,
            clientState,
            wanAccessAllowed,
            dsliteActive,
            ConnectionStateResolver::determineConnectionState
        )

    /**
     * Only the first box is watched. An empty list watches none.
     */
    private fun observeFirstBoxState(
        connectionStateDetector: ConnectionStateDetector,
        boxes: List<TelbeVia2>
    ): LiveData<BoxConnectionState>? {
        return boxes.firstOrNull()?.let { connectionStateDetector.observeConnectionState(it.id) }
    }

    /**
     * Like readDsliteActive, this gives false for an empty box list.
     */
    private fun readWanAccessAllowed(boxes: List<TelbeVia2>): Boolean {
        return boxes.firstOrNull()?.isAddressValid ?: false
    }

    private fun readDsliteActive(boxes: List<TelbeVia2>): Boolean {
        return boxes.firstOrNull()?.isInternetReachable ?: false
    }
}
