/*
 * ApiCommand with no result value whose execute step asks the box's device service to refresh
 * everything; executeVoidCall holds the call and execute only forwards to it.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope
import app.smarthome3.CoroutineLauncher

class TelbeViaVoidRequest(
        telbeViaId: Long,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        cacheScope: CoroutineScope)
        : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    fun executeVoidCall(telbeViaClient: FritzClient) {
        telbeViaClient.deviceService.refreshAll()
    }

    override fun execute(telbeViaClient: FritzClient) {
        executeVoidCall(telbeViaClient)
    }

    /**
     * The Unit result carries nothing, so nothing is handled.
     */
    override fun onResult(result: Unit) {}
}
