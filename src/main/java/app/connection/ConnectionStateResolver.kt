/*
 * Ranks the connection evidence in a fixed priority to pick one status. Any box state other than
 * Disconnected wins first, then an explicit WAN-access denial, then DS-Lite, then an offline
 * client. Otherwise the box counts as offline.
 */
package app.connection

import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState

object ConnectionStateResolver {

    fun determineConnectionState(
        boxConnectionState: BoxConnectionState?,
        clientConnectionState: ClientConnectionState?,
        isWanAccessAllowed: Boolean?,
        isDsliteActive: Boolean?
    ): BoxConnectionStatus {
        return when {
            // A null box state is not Disconnected, so a null input also yields ONLINE.
            boxConnectionState !is BoxConnectionState.Disconnected -> BoxConnectionStatus.ONLINE
            // Only an explicit false counts here; a null flag falls through to the next checks.
            isWanAccessAllowed == false -> BoxConnectionStatus.WAN_ACCESS_DISABLED
            isDsliteActive == true -> resolveClientState(clientConnectionState)
            clientConnectionState == ClientConnectionState.Offline -> BoxConnectionStatus.CLIENT_OFFLINE
            else -> BoxConnectionStatus.BOX_OFFLINE
        }
    }

    private fun resolveClientState(clientConnectionState: ClientConnectionState?): BoxConnectionStatus {
        return when {
            clientConnectionState == ClientConnectionState.Offline -> BoxConnectionStatus.CLIENT_OFFLINE
            // Under DS-Lite, any client state that is neither Offline nor Wan, null included, is
            // treated as reached from LAN.
            clientConnectionState is ClientConnectionState.Wan -> BoxConnectionStatus.DSLITE_FROM_WAN
            else -> BoxConnectionStatus.DSLITE_FROM_LAN
        }
    }
}
