/*
 * Waits for a switch timer request job. When the job returned data, this converts the given
 * TimerData to a unit timer, then to a DTO for the sub-device, and stores it through the
 * repository inside a transaction.
 */
package de.zalriza.android.smarthome.repository

import app.automation.TimerData
import app.devices.mapping.TimerMappers
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class SetSwitchTimerCoroutine(
    private val requestJob: Job,
    private val result: Ref.ObjectRef<Resource<Boolean>>,
    private val repository: SmartHomeRepositoryImpl,
    private val timerData: TimerData,
    private val subDeviceId: String,
) {

    suspend operator fun invoke(): Resource<Boolean> {
        requestJob.join()
        result.element?.data?.let {
            repository.database.runInTransaction {
                // The result is nullable, so the DTO conversion below runs only when a timer came
                // back.
                val timer = TimerMappers.toUnitTimer(timerData)
                val timerDto = timer?.let {
                    TimerMappers.toTimerDto(
                        timer,
                        subDeviceId,
                    )
                }
                repository.storeTimer(timerDto!!)
            }
        }
        // Returns the job's Resource, or an error with code -1 and null data when none was set.
        return result.element ?: Resource.error(-1, "", null)
    }

}
