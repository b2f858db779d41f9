/*
 * Holds the user's choices for an open/close sensor installation and tells whether the device's
 * state unit reads open. The sensor placement sits in a state flow that starts at inside the
 * window frame, while the skip flag is a plain field read on demand. isOpen follows the
 * repository's device and switches to the LiveData of its first StateUnit. It maps a state of 1 to
 * true and any other state to false, and it keeps running five seconds after its last collector
 * leaves. Instances come from the companion factory, which takes the repository from
 * RepositoryProvider.
 */
package de.zalriza.android.smarthome.deviceinstallation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class OpenCloseInstallationViewModel(
    deviceId: String,
    private val smartHomeRepo: SmartHomeRepository
) : ViewModel() {

    /**
     * Private and mutable, so placement changes come only through setInstallationType, while
     * collectors see them through installationTypeFlow.
     */
    private val installationType = MutableStateFlow(SensorPlacement.INSIDE_WINDOW_FRAME)
    val installationTypeFlow = installationType.asStateFlow()
    /**
     * Not a flow, so nothing is notified when it changes, and callers must read it through
     * isSkipInstallation.
     */
    private var skipInstallation = false

    fun isSkipInstallation(): Boolean = skipInstallation

    fun setInstallationType(installationType: SensorPlacement) {
        this.installationType.value = installationType
    }

    fun setSkipInstallation(skipInstallation: Boolean) {
        this.skipInstallation = skipInstallation
    }

    // null while the device has no known state unit
    val isOpen = smartHomeRepo.observeDevice(deviceId).switchMap { device: SmartHomeDevice2? ->
        findUnit(device)
    }.asFlow().mapLatest { unit ->
        unit?.let { it.state == 1 }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)



    /**
     * Picks the first StateUnit of the device; with no device or no such unit, the id falls back
     * to the empty string.
     */
    private fun findUnit(device: SmartHomeDevice2?): LiveData<StateUnit> {
        val id = device?.getUnitsOfType(StateUnit::class.java)?.firstOrNull()?.id ?: ""
        return smartHomeRepo.getUnit(StateUnit::class.java, id)
    }

    companion object {
        /**
         * Factory for viewModelProvider that binds the device id, so each instance observes one
         * device.
         */
        fun initializer(deviceId: String) = viewModelFactory {
            initializer {
                createViewModel(
                    deviceId,
                    this
                )
            }
        }

        private fun createViewModel(
            deviceId: String,
            initializerExtras: CreationExtras
        ): OpenCloseInstallationViewModel {
            return OpenCloseInstallationViewModel(
                deviceId = deviceId,
                smartHomeRepo = RepositoryProvider.instance.smartHomeRepository,

                )
        }
    }
}
