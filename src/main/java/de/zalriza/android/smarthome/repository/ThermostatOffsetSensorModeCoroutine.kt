/*
 * Waits for the given request job and then, if the job produced a placement, stores it on the
 * thermostat that owns the sub-device and clears its external offset sensor id, in one
 * transaction. Returns the request's Resource, or an error Resource when none was set.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal suspend fun thermostatOffsetSensorModeCoroutine(
    requestJob: Job,
    result: Ref.ObjectRef<Resource<ThermostatUnit.CheckBoxPlacement>?>,
    repository: SmartHomeRepositoryImpl,
    subDeviceId: String,
): Resource<ThermostatUnit.CheckBoxPlacement> {
    requestJob.join()
    // Only a non-null data value leads to a database write.
    result.element?.data?.let { mode ->
        repository.database.runInTransaction {
                val thermostat =  repository.database.deviceDao.findBySubDeviceId(subDeviceId)
                thermostat?.let {
                    it.setOffsetSensorMode(mode)
                    it.setExternalOffsetSensorId(null)
                    repository.database.deviceDao.upsert(it)
                    repository.changedIds.trySend(it.id)
                }

                 // The sub-device id is emitted even when no owning thermostat is found.
                 repository.changedIds.trySend(subDeviceId)
        }
    }
    // The fallback is an error with code -1, an empty message and EXTERNAL as its data.
    return result.element
        ?: Resource.error(-1, "", ThermostatUnit.CheckBoxPlacement.EXTERNAL)
}
