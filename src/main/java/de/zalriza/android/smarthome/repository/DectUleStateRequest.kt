/*
 * ApiCommand whose execute step asks the box's device service for its discovery state and converts
 * it with toDiscoveryResult into an AinState.
 */
package de.zalriza.android.smarthome.repository

import app.smarthome3.AinState
import app.smarthome3.CoroutineLauncher
import app.smarthome3.toDiscoveryResult
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope

class DectUleStateRequest(
    telbeViaId: Long,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope
) : ApiCommand<AinState>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    override fun execute(telbeViaClient: FritzClient): AinState {
        return telbeViaClient.deviceService.getDiscoveryState().toDiscoveryResult()
    }

    /**
     * No action is taken on the result here, so this command adds no caching or other side effect.
     */
    override fun onResult(result: AinState) {
    }
}
