/*
 * Sends a boost timestamp for a thermostat unit to the box and records the boost in the local
 * database. The millisecond timestamp is converted to whole seconds for the request, and execute
 * throws when the box echoes a different value. applyDataToCache marks boost mode active, stores
 * the original millisecond timestamp and emits the unit id on changedIds.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope
import logging.LoggerFacade
import app.smarthome3.CoroutineLauncher
import java.util.concurrent.TimeUnit

class TimestampUpdateCall(
    private val timestamp: Long,
    telbeViaId: Long,
    private val unit: ThermostatUnit,
    private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope
) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    /**
     * toSeconds truncates, so 5_999 ms gives 5 s. toInt keeps only the low 32 bits when the
     * seconds value exceeds Int.MAX_VALUE.
     */
    private val timestampSeconds = TimeUnit.MILLISECONDS.toSeconds(timestamp).toInt()

    override fun execute(telbeViaClient: FritzClient) {
        checkTimestamp(telbeViaClient)
    }

    // The box answers with the timestamp it stored; any other value counts as a failure.
    private fun checkTimestamp(telbeViaClient: FritzClient) {
        val updatedTimestamp = telbeViaClient.deviceService.updateTimestamp(unit.id, timestampSeconds)
        // The check is done in seconds, so any sub-second part of the timestamp is never compared.
        if (updatedTimestamp != timestampSeconds) {
            val message = "The backend answered with an unexpected timestamp: $updatedTimestamp (sent: $timestampSeconds)"
            LoggerFacade.logErrorWithTag("SmartHomeRepository",message)
            throw java.lang.Exception(message)
        }
    }

    /**
     * The cache stores the millisecond timestamp rather than the seconds value sent to the box.
     * When the unit id is not found, nothing is written or emitted.
     */
    override fun applyDataToCache(result: Unit) {
        repository.database.deviceUnitRepository.findById(unit.id)?.let {
            it.setBoostModeActive(true)
            it.setBoostModeEndTimestamp(timestamp)
            repository.database.deviceUnitRepository.upsert(it)
            repository.changedIds.trySend(unit.id)
        }
    }

}
