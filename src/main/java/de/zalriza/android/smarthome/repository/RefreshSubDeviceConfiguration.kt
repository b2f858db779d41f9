/*
 * Stores a sub-device configuration after its fetch job finishes, provided the job marked the
 * request successful and left a configuration in the shared box. Units and, if present, the timer
 * are written within one database transaction.
 */
package de.zalriza.android.smarthome.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.automation2.SubDeviceConfig

internal class RefreshSubDeviceConfiguration(
    private val requestJob: Job,
    private val requestSuccessful: Ref.BooleanRef,
    private val subDeviceConfig: Ref.ObjectRef<SubDeviceConfig?>,
    private val repository: SmartHomeRepositoryImpl
) {
    suspend operator fun invoke() {
        requestJob.join()
        if (!requestSuccessful.element) return
        // Both guards return silently, so a failed or empty request leaves stored data untouched.
        if (subDeviceConfig.element == null) return

        repository.getDatabase().runInTransaction {
            applySubDeviceConfiguration(
                repository = repository,
                subDeviceConfig = subDeviceConfig
            )
        }
    }

    private fun applySubDeviceConfiguration(
        repository: SmartHomeRepositoryImpl,
        subDeviceConfig: Ref.ObjectRef<SubDeviceConfig?>
    ) {
        // The non-null assertion relies on the null check made in invoke before the transaction
        // starts.
        repository.storeUnits(subDeviceConfig.element!!.units)

        // The timer is optional; a configuration without one stores only its units.
        subDeviceConfig.element?.timer?.let {
            repository.storeTimer(it)
        }
    }
}
