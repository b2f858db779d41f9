package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class ConfigureThermostatOffsetSensorModeExternalCoroutine(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<ThermostatUnit.CheckBoxPlacement>>,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String,
    private val externalSensorId: String,
) {

    suspend operator fun invoke(): Resource<ThermostatUnit.CheckBoxPlacement> {
        requestJob.join()
        // The placement confirmed by the box is stored together with the external sensor id.
        result.element?.data?.let { checkBoxPlacement ->
            repository.database.runInTransaction {
                val unitRepository = repository.database.deviceDao
                unitRepository.findBySubDeviceId(subDeviceId)?.let { unit ->
                    unit.offsetSensorMode = checkBoxPlacement
                    unit.externalOffsetSensorId = externalSensorId
                    unitRepository.upsert(unit)
                    repository.eventService.notifyChanged(unit.id)
                }
                // Both the unit id and the sub device id are notified, so listeners on either key
                // update.
                repository.eventService.notifyChanged(subDeviceId)
            }
        }
        // On a missing result, EXTERNAL is returned as the error's data.
        return result.element ?: Resource.error(-1, "", ThermostatUnit.CheckBoxPlacement.EXTERNAL)
    }

}
