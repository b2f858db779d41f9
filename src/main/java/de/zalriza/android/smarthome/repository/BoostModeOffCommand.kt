/*
 * Turns off boost mode for one thermostat. execute calls the box's disableBoost with the unit id
 * and fails unless the reply is 0. onResult then edits the cached device row directly, outside any
 * transaction. This differs from DisableBoostModeAndSetMaxCommand, which uses disableBoostMode and
 * hands the work to a store object.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import logging.LoggerFacade
import app.smarthome3.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * Disables boost mode on the box, then clears the local boost flags without changing
 * priority.
 */
internal class BoostModeOffCommand(
    telbeViaId: Long,
    private val thermostatUnit: ThermostatUnit,
    private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope,
): ApiCommand<Unit>(
    telbeViaId,
    boxConnectionManager,
    networkScope,
    cacheScope
) {
    /**
     * Sends the disable request; the box answers with the end timestamp, which must be 0.
     */
    override fun execute(telbeViaClient: FritzClient) {
        checkBoostModeOff(telbeViaClient)
    }

    override fun onResult(result: Unit) {
        // deviceDao serves as the unit store. If no row with the unit id exists, nothing is
        // written and no change id is sent.
        val unitRepository = repository.database.deviceDao
        unitRepository.findById(thermostatUnit.id)?.
        let { unitEntity ->
            unitEntity.setBoostModeActive(false)
            unitEntity.setBoostModeEndTimestamp(null)
            unitRepository.upsert(unitEntity)
            // Sent after the upsert, so the row is already updated when the id is emitted.
            repository.changedIds.trySend(thermostatUnit.id)
        }
    }

    private fun checkBoostModeOff(telbeViaClient: FritzClient) {
        // A non-zero reply, for example 5, is first logged under the SmartHomeRepository tag and
        // then thrown, so execute does not return normally.
        telbeViaClient.getDeviceService().disableBoost(thermostatUnit.id).also { timestamp ->
            if (timestamp != 0) {
                LoggerFacade.instance.logErrorWithTag(
                    "SmartHomeRepository",
                    "The backend answered with an unexpected timestamp: $timestamp (disabling boost mode)"
                )
                throw Exception("The backend answered with an unexpected timestamp: $timestamp (disabling boost mode)")
            }
        }
    }

}
