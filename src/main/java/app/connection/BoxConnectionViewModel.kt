/*
 * Subscribes to one connection-state stream per box id and turns each emitted state into online
 * and remote flags for the subclass's updateConnectionState. The observers are bound to the
 * ScopedViewModel lifecycle owner, so they stop when the view model is cleared.
 */
package app.connection

import connection.ConnectionStateDetector
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState

abstract class BoxConnectionViewModel : ScopedViewModel() {

    fun observeBoxes(
        connectionStateDetector: ConnectionStateDetector,
        boxIds: Set<Long>
    ) {
        // Each call registers a further observer for every id. VPN counts like LAN: online but not
        // remote. Other state types are ignored.
        boxIds.forEach { boxId ->
            connectionStateDetector.observeConnectionState(boxId).observe(lifecycleOwner) { state ->
                when (state) {
                    is BoxConnectionState.Disconnected -> updateConnectionState(boxId, false, false)
                    is BoxConnectionState.Vpn, is BoxConnectionState.Lan -> updateConnectionState(boxId, true, false)
                    is BoxConnectionState.Wan -> updateConnectionState(boxId, true, true)
                    else -> {}
                }
            }
        }
    }

    /**
     * Called when box connectivity changes.
     * isRemote is true when the box is reached via WAN.
     */
    abstract fun updateConnectionState(telbeViaId: Long, isOnline: Boolean = true, isRemote: Boolean = false)
}
