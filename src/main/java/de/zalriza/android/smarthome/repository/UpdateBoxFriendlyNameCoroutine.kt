/*
 * Suspend function that reads the box's friendly name and, when it differs from the stored product
 * name, applies and saves it through ApplyFriendlyNameCoroutine; any failure is logged as a
 * warning, never thrown.
 */
package de.zalriza.android.smarthome.repository

import automation.FritzBox2
import fritz.client.FritzClient
import kotlinx.coroutines.withContext
import logging.LoggerFacade

internal class UpdateBoxFriendlyNameCoroutine (
    private val telbeViaClient:FritzClient,
    private val telbeVia:FritzBox2,
    private val repository:TelbeViaRepositoryImpl) : suspend () -> Unit{
    override suspend fun invoke() {
        try {
            val s = telbeViaClient.connectionInfo.getFriendlyName()
            // An unchanged name becomes null, so the save below is skipped.
            val newName = if (s == telbeVia.productName) null else s
            if (newName != null) {
                LoggerFacade.instance.logVerbose("TelbeViaRepository", "new user-friendly name of box is \"$newName\"")
                // The save runs in the repository launcher's context, not the caller's.
                withContext(repository.coroutineLauncher.coroutineContext, ApplyFriendlyNameCoroutine(repository, telbeVia, newName))
            }
        } catch (ex: Exception) {
            LoggerFacade.instance.logWarning("TelbeViaRepository", "updating user-friendly name of box failed:", ex)
        }
    }
}
