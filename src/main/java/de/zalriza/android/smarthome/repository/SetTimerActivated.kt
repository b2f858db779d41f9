/*
 * Turns a sub-device's switching timer on or off after the request job completes. A response with
 * data triggers, inside a transaction on repository.database, either storing a weekly timer built
 * from the TimerPresets.switchSchedule preset or storing a timer in DISABLED mode. The returned
 * Resource is the request's own result, or an error when none exists.
 */
package de.zalriza.android.smarthome.repository

import app.automation.TimerData.TimerMode
import app.smarthome3.TimerPresets
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.devices.mapping.TimerMappers
import app.automation2.Timer2

internal class SetTimerActivated(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Boolean>?>,
    private val activate: Boolean,
    private val repository: SmartHomeRepositoryImpl,
    private val subDeviceId: String,
) {
    suspend operator fun invoke(): Resource<Boolean> {
        requestJob.join()
        // Whether to activate follows the constructor's activate flag, not the returned data,
        // which only needs to be non-null.
        result.element?.data?.let {
            // if request was successful, change model and notify observers
            repository.database.runInTransaction {
                applyTimerActivated(
                    activate = activate,
                    subDeviceId = subDeviceId,
                    repository = repository
                )
            }
        }
        // Without a result, the error reports !activate, so a failed activation reports false.
        return result.element ?: Resource.error(
            errorCode = -1,
            errorMessage = "",
            data = !activate,
        )
    }

    private fun applyTimerActivated(
        activate: Boolean,
        subDeviceId: String,
        repository: SmartHomeRepositoryImpl
    ) {
        if (activate) {
            TimerMappers.toWeeklyDtoList(TimerPresets.switchSchedule, subDeviceId)
            // Each activation replaces the actions with the weekly preset mapped for this
            // deviceId, rather than restoring any earlier custom schedule.
            Timer2(subDeviceId, TimerMode.WEEKLY).apply {
                actions =
                    TimerMappers.toWeeklyDtoList(
                        switchActions = TimerPresets.switchSchedule,
                        deviceId = subDeviceId
                    )
            }.also {
                repository.storeTimer(it)
            }
        } else {
            repository.database.windowDao.deleteById(subDeviceId)
            // Deactivating stores a timer with mode DISABLED instead of removing the timer, so a
            // timer record for subDeviceId remains.
            Timer2(
                subDeviceId = subDeviceId,
                timerMode = TimerMode.DISABLED
            ).also {
                repository.storeTimer(it)
            }

        }
    }
}
