/*
 * Deletes a marker unit on the box through the ApiCommand flow. execute sends a delete request for
 * the unit's id over the given client, and onResult leaves local storage unchanged.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope
import app.smarthome3.CoroutineLauncher

class DeleteUnitCall(
    telbeViaId: Long,
    private val unit: MarkerUnit,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope
) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    override fun execute(telbeViaClient: FritzClient) {
        // Only the unit's id is sent; no other MarkerUnit field is used.
        telbeViaClient.deviceService.deleteDevice(unit.id)
    }

    // Nothing is written to the cache here.
    override fun onResult(result: Unit) {
    }

}
