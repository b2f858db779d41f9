/*
 * Saves standby settings for a sub-device after the request job returns: when the shared result
 * holds data, the enabled flag, power threshold and duration passed to the constructor are written
 * to its settings row in one transaction. The Resource from the request is returned, or an error
 * if none was produced.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class SetStandbyConfiguration(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Boolean>?>,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String,
    private val enabled: Boolean,
    private val powerThreshold: Int?,
    private val duration: Int?
) {
    suspend operator fun invoke(): Resource<Boolean> {
        requestJob.join()
        // The data value itself is ignored; the values stored are the constructor arguments,
        // applied whenever data is non-null.
        result.element?.data?.let {
            repository.getDatabase().runInTransaction {
                applyStandbyConfiguration(
                    repository = repository,
                    subDeviceId = subDeviceId,
                    enabled = enabled,
                    powerThreshold = powerThreshold,
                    duration = duration,
                )
            }
        }
        // The fallback error carries null data, so callers cannot read a standby state from it.
        return result.element ?: Resource.error(
            errorCode = -1,
            errorMessage = "",
            data = null,
        )
    }

    private fun applyStandbyConfiguration(
        repository: SmartHomeRepositoryImpl,
        subDeviceId: String,
        enabled: Boolean,
        powerThreshold: Int?,
        duration: Int?,
    ) {
        val listUnitRepository = repository.getDatabase().settingsDao
        val listUnit = listUnitRepository.findById(subDeviceId)
        // Nullable threshold and duration are passed through as they are, and a row that does not
        // exist is left uncreated.
        listUnit?.apply {
            setStandbyEnabled(enabled)
            setStandbyPowerThreshold(powerThreshold)
            setStandbyDuration(duration)
            // insertAndGetId writes the modified existing row back; the returned id is not used.
            listUnitRepository.insertAndGetId(this)
        }
    }
}
