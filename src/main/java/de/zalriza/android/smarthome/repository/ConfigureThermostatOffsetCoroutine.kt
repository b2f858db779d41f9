/*
 * Waits for a thermostat offset request to finish. If the request produced data, one transaction
 * writes the returned offset to the unit row and the new room temperature to the device config
 * row, then reports the change. The caller gets the stored Resource or an error fallback.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class ConfigureThermostatOffsetCoroutine(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Float>>,
    private val newOffset: Float,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String,
    private val newRoomTemperature: Float,
){
    suspend operator fun invoke(): Resource<Float> {
        // Joining first means result.element is read only after the request job has completed.
        requestJob.join()
        result.element?.data?.let { floatValue ->
            repository.database.runInTransaction {
                val unitRepository = repository.database.deviceDao
                unitRepository.findBySubDeviceId(subDeviceId)?.let { unit ->
                    unit.setInternalTemperatureOffset( floatValue)
                    unitRepository.upsert(unit)
                    repository.changedIds.trySend(unit.id)
                }
                val configRepository = repository.database.deviceConfigDao
                configRepository.findBySubDeviceId(subDeviceId)?.let { config ->
                    config.rawTemperature = (newRoomTemperature * 10).toInt()
                    configRepository.upsert(config)
                }
                // Sent even if neither row was found, as long as the request returned data.
                repository.changedIds.trySend(subDeviceId)
            }
        }
        // If the job left no Resource, an error with code -1 carrying the requested offset is
        // returned.
        return result.element ?: Resource.error(-1, "", newOffset)
    }
}
