/*
 * Renames an item on the box and then applies the same name to the local copy. After the request,
 * onResult looks the id up in four DAOs in turn, updates only the first match and emits the id on
 * changedIds. If no DAO finds the id, the cache stays as it is and nothing is emitted.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope
import app.smarthome3.CoroutineLauncher

class RenameDeviceCall(
    telbeViaId: Long,
    private val deviceId: String,
    private val newName: String,
    private val repository: SmartHomeRepositoryImpl,
    boxConnectionManager: BoxConnectionManager,
    networkScope: CoroutineLauncher,
    cacheScope: CoroutineScope
) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {

    override fun execute(telbeViaClient: FritzClient) {
        telbeViaClient.deviceService.renameDevice(deviceId, newName)
    }

    override fun onResult(result: Unit) {
        // Order matters: a match in logDao returns at once, so profileDao, unitSettingsDao and
        // readingDao are only checked when the earlier lookups return null.
        repository.database.logDao.findById(deviceId)?.let { device ->
            device.friendlyName = newName
            repository.database.logDao.upsert(device)
            repository.changedIds.trySend(deviceId)
            return
        }
        repository.database.profileDao.findById(deviceId)?.let { group ->
            group.friendlyName = newName
            repository.database.profileDao.upsert(group)
            // trySend does not suspend, and its result is not checked.
            repository.changedIds.trySend(deviceId)
            return
        }
        // This lookup yields a slot, and the name is set on and upserted for the slot's template
        // rather than the slot itself.
        repository.database.unitSettingsDao.findById(deviceId)?.let { slot ->
            val template = slot.template
            template.friendlyName = newName
            repository.database.unitSettingsDao.upsert(template)
            repository.changedIds.trySend(deviceId)
            return
        }
        // In the same way, a sub-device match renames and upserts the device it belongs to.
        repository.database.readingDao.findById(deviceId)?.let { subDevice ->
            val device = subDevice.device
            device.friendlyName = newName
            repository.database.readingDao.upsert(device)
            repository.changedIds.trySend(deviceId)
            return
        }
    }
}
