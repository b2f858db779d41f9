/*
 * Applies an energy-saving temperature change once its remote request has finished: invoke
 * suspends on the given job, then reads the shared result box it filled. A successful response
 * updates the stored thermostat unit inside a single database transaction and publishes change ids
 * on repository.changedIds. The job must already be launched by the caller, since invoke only
 * joins it.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class ConfigureEnergySavingTemperature(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Int>?>,
    private val newEnergySavingTemperature: Int,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String
) {
    suspend operator fun invoke(): Resource<Int> {
        requestJob.join()
        // The database is touched only when a result exists and carries data, and the temperature
        // stored is the one from the response, not newEnergySavingTemperature.
        result.element?.data?.let { data ->
            // if request was successful, change model and notify observers
            repository.getDatabase().runInTransaction {
                applyEnergySavingTemperature(
                    repository = repository,
                    subDeviceId = subDeviceId,
                    temperature = data,
                )
            }
        }
        // A result that is still null after the job ends becomes an error with code -1 that
        // carries the requested temperature, so callers always get a Resource back.
        return result.element ?: Resource.error(
            errorCode = -1,
            errorMessage = "",
            data = newEnergySavingTemperature,
        )
    }

    private fun applyEnergySavingTemperature(
        repository: SmartHomeRepositoryImpl,
        subDeviceId: String,
        temperature: Int,
    ) {
        val deviceUnitRepository = repository.getDatabase().deviceDao
        val thermostatUnit = deviceUnitRepository.findBySubDeviceId(subDeviceId)
        // If no unit matches subDeviceId, nothing is written, but subDeviceId is still sent below,
        // so observers are notified either way.
        thermostatUnit?.apply {
            setTemperatureEnergySaving(temperature)
            deviceUnitRepository.upsert(this)
            repository.changedIds.trySend(id)
        }
        // notify observers that sub device has changed
        repository.changedIds.trySend(subDeviceId)
    }
}
