/*
 * Suspend function object that logs the box host, then hands cloud-messaging reconfiguration for
 * that box and the given Android context to the repository.
 */
package de.zalriza.android.smarthome.repository

import android.content.Context
import boxes.FritzBoxInfo
import logging.LoggerFacade

internal class CloudMessagingReconfigure(
    private val telbeVia: FritzBoxInfo,
    private val repository: TelbeViaRepositoryImpl,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        LoggerFacade.instance.logVerbose("TelbeViaRepository", "re-configure cloud messaging for " + telbeVia.host2)
        repository.reconfigureCloudMessaging(telbeVia, context)
    }
}
