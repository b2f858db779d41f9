/*
 * Completes a thermostat timer switch after its request job ends. If the request produced data,
 * the local timer is rewritten in one transaction: activation stores a weekly timer built from the
 * default schedule, and deactivation deletes the window record and stores a disabled timer. The
 * request's own result is returned, or an error resource when there is none.
 */
package de.zalriza.android.smarthome.repository

import app.smarthome3.TimerPresets
import de.zalriza.android.smarthome.repository.remote.Resource
import app.automation2.Timer2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.devices.mapping.TimerMappers
import app.automation.TimerData

internal suspend fun activateThermostatTimer(
    requestJob: Job,
    result: Ref.ObjectRef<Resource<Boolean>>,
    activate: Boolean,
    repository: SmartHomeRepositoryImpl,
    subDeviceId: String,
): Resource<Boolean> {
    // The result reference is filled by the request job, so it may be read only after this join.
    requestJob.join()
    if (result.element?.data != null) {
        repository.database.runInTransaction {
            if (activate) {
                TimerMappers.toWeeklyDtoList(TimerPresets.defaultSchedule(), subDeviceId)
                val timer = Timer2(subDeviceId, TimerData.TimerMode.WEEKLY)
                timer.actions = TimerMappers.toWeeklyDtoList(TimerPresets.defaultSchedule(), subDeviceId)
                repository.storeTimer(timer)
            } else {
                repository.database.windowDao.deleteById(subDeviceId)
                repository.storeTimer(Timer2(subDeviceId, TimerData.TimerMode.DISABLED))
            }
        }
    }
    // Without a result, the error's data is the opposite of activate, which reports the state as
    // unchanged.
    return result.element ?: Resource.error(errorCode = -1, errorMessage = "", data = !activate)
}
