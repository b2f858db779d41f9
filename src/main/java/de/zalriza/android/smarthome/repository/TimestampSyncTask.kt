/*
 * Sends an anti-freeze end time for one thermostat to the box and records it locally. execute
 * sends the timestamp as whole seconds and throws unless the box echoes the same value. onResult
 * marks anti-freeze active in the stored device with the full millisecond timestamp, saves it, and
 * drops the cached unit.
 */
package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineScope

class TimestampSyncTask(
    private val timestampMillis: Long, telbeViaId: Long,
    private val unit: ThermostatUnit, private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager, networkScope: CoroutineLauncher, cacheScope: CoroutineScope
): ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    /**
     * Integer division drops the milliseconds, so 1_500_999 ms is sent as 1500 s.
     */
    private val timestampSeconds = (timestampMillis / 1000).toInt()

    public override fun execute(telbeViaClient: FritzClient) {
        checkTimestamp(telbeViaClient)
    }

    override fun onResult(result: Unit) {
        applyTimestamp(result)
    }

    @Throws(Exception::class)
    private fun checkTimestamp(telbeViaClient: FritzClient) {
        val receivedTimestamp = telbeViaClient.deviceService.syncTimestamp(unit.id, timestampSeconds)
        // The box must return exactly the seconds sent, and any other answer is logged and then
        // thrown.
        if (receivedTimestamp != timestampSeconds) {
            LoggerFacade.instance.logErrorWithTag("SmartHomeRepository", "The backend answered with an unexpected timestamp: $receivedTimestamp (sent: $timestampSeconds)")
            throw Exception("The backend answered with an unexpected timestamp: $receivedTimestamp (sent: $timestampSeconds)")
        }
    }

    private fun applyTimestamp(result: Unit) {
        repository.database.deviceDao.run {
            // If the thermostat is not stored, nothing is written and the cache is left as is.
            val thermostat = findById(unit.id)
            thermostat?.let {
                it.setAntiFreezeModeActive(true)
                // The millisecond value is stored here, not the truncated seconds.
                it.setAntiFreezeModeEndTimestamp(timestampMillis)
                upsert(it)
                // Invalidated after the upsert so the next read reloads the changed device.
                repository.unitCache.invalidate(unit.id)
            }
        }
    }
}
