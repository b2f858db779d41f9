/*
 * Asks the box to end boost mode for one thermostat through disableBoostMode, logging and throwing
 * on any non-zero timestamp. It then schedules DisableBoostModeStoreResult on the repository scope
 * to update the priority and boost fields. Step for step it mirrors
 * DisableAntiFreezeModeAndSetOffCommand. BoostModeOffCommand differs: it calls disableBoost and
 * leaves priority alone.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import logging.LoggerFacade
import app.smarthome3.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DisableBoostModeAndSetMaxCommand(
    telbeViaId: Long,
    private val thermostatUnit: ThermostatUnit,
    private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope,
) : ApiCommand<Unit>(
    telbeViaId,
    boxConnectionManager,
    networkScope,
    cacheScope
) {
    override fun execute(telbeViaClient: FritzClient) {
        disableBoostModeOnBox(telbeViaClient)
    }

    override fun onResult(result: Unit) {
        // launch returns at once and the transaction runs later on the repository scope, so the
        // row need not be updated yet when onResult returns.
        repository.scope.launch {
            DisableBoostModeStoreResult(repository, thermostatUnit).run()
        }
    }

    private fun disableBoostModeOnBox(telbeViaClient: FritzClient) {
        // A reply of 0 returns normally, while a reply of 5 is logged and thrown.
        telbeViaClient.getDeviceService().disableBoostMode(thermostatUnit.id).also { timestamp ->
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
