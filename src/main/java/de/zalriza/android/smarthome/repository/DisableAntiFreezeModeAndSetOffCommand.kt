/*
 * Asks the box to switch off anti freeze mode for one thermostat. Once execute has returned, the
 * local update is handed to DisableAntiFreezeStoreResult. execute throws when the box reports a
 * non-zero timestamp. onResult launches the database work on the repository scope, so it returns
 * before the row is updated.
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

internal class DisableAntiFreezeModeAndSetOffCommand(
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
        disableAntiFreezeModeOnBox(telbeViaClient)
    }

    override fun onResult(result: Unit) {
        repository.scope.launch {
            // A new store object is created for each result, so launches share no state besides
            // the repository.
            DisableAntiFreezeStoreResult(repository, thermostatUnit).run()
        }
    }

    private fun disableAntiFreezeModeOnBox(telbeViaClient: FritzClient) {
        // Only a timestamp of 0 counts as success. Any other value is logged under the
        // SmartHomeRepository tag and thrown as a plain Exception with the same text.
        telbeViaClient.getDeviceService().disableAntiFreezeMode(thermostatUnit.id).also { timestamp ->
            if (timestamp != 0) {
                LoggerFacade.instance.logErrorWithTag(
                    "SmartHomeRepository",
                    "The backend answered with an unexpected timestamp: $timestamp (disabling anti freeze mode)"
                )
                throw Exception("The backend answered with an unexpected timestamp: $timestamp (disabling anti freeze mode)")
            }
        }
    }
}
