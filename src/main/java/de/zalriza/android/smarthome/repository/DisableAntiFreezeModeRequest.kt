/*
 * Sends a disable-anti-freeze command for one thermostat through the ApiCommand base, which
 * receives the box connection manager and both coroutine scopes. execute performs the remote call
 * and rejects any answer other than 0, while onResult clears the anti-freeze flag and end
 * timestamp on the stored unit. The thermostat's id is used both as the remote device id and as
 * the key for the local row.
 */
package de.zalriza.android.smarthome.repository

import client.BoxClient
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.commondata.models.units.Thermostat
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineScope

internal class DisableAntiFreezeModeRequest(
    telbeViaId: Long,
    private val thermostat: Thermostat,
    private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope
) : ApiCommand<Unit>(
    telbeViaId = telbeViaId,
    connectionManager = boxConnectionManager,
    networkScope = networkScope,
    cacheScope = cacheScope,
) {

    override fun onResult(result: Unit) {
        val deviceUnitRepository = repository.getDatabase().deviceDao
        // The lookup is by thermostat.id; if no stored unit exists, neither the database nor
        // observers are touched.
        val unit = deviceUnitRepository.findById(thermostat.id)
        unit?.apply {
            setAntiFreezeModeActive(false)
            // The end timestamp is cleared to null locally, matching the 0 the backend is required
            // to return in execute.
            setAntiFreezeModeEndTimestamp(null)

            deviceUnitRepository.upsert(this)

            // notify observers that thermostat has changed
            repository.changedIds.trySend(thermostat.id)
        }
    }

    override fun execute(telbeViaClient: BoxClient) {
        val result = telbeViaClient.deviceService.disableAntiFreezeMode(thermostat.id)
        // we expect the end timestamp to be 0
        if (result != 0) {
            LoggerFacade.instance.logErrorWithTag(
                "SmartHomeRepository",
                "The backend answered with an unexpected timestamp: $result (disabling anti freeze mode)"
            )
            throw Exception("The backend answered with an unexpected timestamp: $result (disabling anti freeze mode)")
        }
    }
}
