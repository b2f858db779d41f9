/*
 * Maps a DECT discovery state onto an AinState, and only NOT_RUNNING carries latestAin along.
 */
package app.smarthome3

import de.zalriza.efa.api.models.smarthome.DectDiscoveryState

fun DectDiscoveryState.toDiscoveryResult(): AinState {
    return when (discoveryState) {
        DectDiscoveryState.DiscoveryState.NOT_RUNNING -> AinState.NotRunning(latestAin)
        DectDiscoveryState.DiscoveryState.RUNNING -> AinState.Running
        DectDiscoveryState.DiscoveryState.TIMEOUT -> AinState.Failed
        // A null state falls here with OTHER_ERROR, so both give Idle.
        DectDiscoveryState.DiscoveryState.OTHER_ERROR, null -> AinState.Idle
    }
}
