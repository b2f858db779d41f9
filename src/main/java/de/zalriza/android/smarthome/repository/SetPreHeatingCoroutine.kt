package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Waits for the pre-heating request job, then mirrors a successful result into the local unit.
 */
internal class SetPreHeatingCoroutine(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Boolean>>,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String,
    private val enablePreHeating: Boolean,
) {

    suspend operator fun invoke(): Resource<Boolean> {
        requestJob.join()
        // Local state is written only when the request produced data; on failure or no result the
        // database is left untouched.
        result.element?.data?.let { preHeatingActive ->
            repository.database.runInTransaction {
                val unitRepository = repository.database.deviceDao
                unitRepository.findBySubDeviceId(subDeviceId)?.let { unit ->
                    unit.adaptiveHeatingEnabled = enablePreHeating
                    unitRepository.insertAndGetId(unit)
                }
                repository.eventService.notifyChanged(subDeviceId)
            }
        }
        // A missing result, when the request set nothing, is reported as an error with code -1
        // instead of null.
        return result.element ?: Resource.error(-1, "", null)
    }

}
