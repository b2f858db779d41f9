package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import logging.LoggerFacade
import app.smarthome3.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * Confirms boost mode is off on the box, then clears the local boost flags without changing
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
     * Only verifies the box state and sends no disable request; the box must already be out of
     * boost mode.
     */
    override fun execute(telbeViaClient: FritzClient) {
        checkBoostModeOff(telbeViaClient)
    }

    /**
     * Runs outside a transaction and in the calling context, unlike the other store steps.
     */
    override fun onResult(result: Unit) {
        val unitRepository = repository.database.deviceDao
        unitRepository.findById(thermostatUnit.id)?.
        let { unitEntity ->
            unitEntity.boostModeActive = false
            unitEntity.boostModeEndTimestamp = null
            unitRepository.upsert(unitEntity)
            // Notifies only when the unit exists locally.
            repository.eventService.notifyChanged(thermostatUnit.id)
        }
    }

    private fun checkBoostModeOff(telbeViaClient: FritzClient) {
        telbeViaClient.getDeviceService().getBoostModeTimestamp(thermostatUnit.id).also { timestamp ->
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
