/*
 * Mirrors the software-lock flow for the hardware lock flag: after the request job completes, a
 * response with data is stored through setLockedByHardware in one transaction. Observers learn of
 * the change only through the unit id sent on repository.changedIds. When no result was produced,
 * an error Resource is returned instead.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class ConfigureLockedByHardware(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Boolean>?>,
    private val isLocked: Boolean,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String
) {
    suspend operator fun invoke(): Resource<Boolean> {
        requestJob.join()
        // The branch runs only when result.element and its data are both non-null; otherwise the
        // stored unit keeps its old lock state.
        result.element?.data?.let { data ->
            // if request was successful, change model and notify observers
            repository.getDatabase().runInTransaction {
                applyLockedByHardware(
                    repository = repository,
                    subDeviceId = subDeviceId,
                    locked = data,
                )
            }
        }
        // The fallback reports !isLocked, for example false when isLocked is true, along with
        // error code -1 and an empty message.
        return result.element ?: Resource.error(
            errorCode = -1,
            errorMessage = "",
            data = !isLocked,
        )
    }

    private fun applyLockedByHardware(repository: SmartHomeRepositoryImpl, subDeviceId: String, locked: Boolean) {
        val deviceUnitRepository = repository.getDatabase().deviceDao
        val thermostatUnit = deviceUnitRepository.findBySubDeviceId(subDeviceId)
        // A missing unit means no upsert and no notification for this call.
        thermostatUnit?.apply {
            setLockedByHardware(locked)
            deviceUnitRepository.upsert(this)
            repository.changedIds.trySend(id)
        }
    }
}
