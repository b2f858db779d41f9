/*
 * Backs a thermostat temperature range lock screen. It watches one sub-device from the repository,
 * derives a boxId value for it, and merges that value with local overrides and an error message
 * into a single view state. A user change is written to the override flows at once, then sent to
 * the repository after a short delay, and a newer change cancels a request that is still pending.
 * After success or error the overrides are cleared, so the device's own values show again. An
 * error also sets a message that stays until clearError is called.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.heating.toTemperature
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.combine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThermostatTemperatureRangeLockViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Builds a factory that stores the sub-device id in saved state under the key the constructor
     * reads back.
     */
    companion object Factory {
        fun createFactory(subDeviceId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(subDeviceId, this) }
        }

        private fun createViewModel(
            subDeviceId: String,
            initializer: CreationExtras,
        ): ThermostatTemperatureRangeLockViewModel {
            return ThermostatTemperatureRangeLockViewModel(
                savedStateHandle = initializer.createSavedStateHandle().apply {
                    set("arg_sub_device_id", subDeviceId)
                },
                smartHomeRepository = RepositoryProvider.instance.smartHomeRepository,
            )
        }
    }

    /**
     * checkNotNull throws IllegalStateException when no id was put into saved state under this
     * key.
     */
    private val subDeviceId: String =
        checkNotNull(savedStateHandle["arg_sub_device_id"])
    private val deviceFlow = smartHomeRepository.observeSubDevice(subDeviceId)

    /**
     * Pending user values; while they are null, uiState falls back to the device's reported
     * values.
     */
    private val minimumTemperature = MutableStateFlow<Float?>(null)
    private val maximumTemperature = MutableStateFlow<Float?>(null)
    private val rangeEnabled = MutableStateFlow<Boolean?>(null)

    /**
     * Message id placed in the view state as userMessage; null means no message.
     */
    private val errorMessage = MutableStateFlow<Int?>(null)

    /**
     * A vendorName is looked up through loadDeviceState and yields the device timestamp; without
     * one, the firmware is looked up as a group and yields the group timestamp; with neither, the
     * value is null. mapLatest drops an unfinished lookup when the device emits again, and
     * distinctUntilChanged stops equal results from re-emitting.
     */
    private val boxIdFlow = deviceFlow.mapLatest {
        val vendorName = it?.device?.vendorName
        val firmware = it?.device?.firmware
        if (vendorName != null) {
            val homeDevice = smartHomeRepository.loadDeviceState(vendorName)
            homeDevice?.device?.getTimestamp()
        } else if (firmware != null) {
            val group = smartHomeRepository.loadGroup(firmware)
            group?.timestamp
        } else {
            null
        }
    }.distinctUntilChanged()

    /**
     * Each field prefers the local override, then the first extension's device value, then a fixed
     * default. For example, with no override and no extension, the lock is off and the range runs
     * from 16 to 23. Upstream collection stops five seconds after the last subscriber leaves, so
     * brief gaps such as a rotation don't restart it.
     */
    val uiState: StateFlow<TemperatureRangeLockViewState> =
        combine(
            boxIdFlow,
            minimumTemperature,
            maximumTemperature,
            rangeEnabled,
            deviceFlow,
            errorMessage,
        ) { boxId, minimum, maximum, enabled, homeData, errorText ->
            val unitDevice: ThermostatUnit? = homeData?.getExtensions()?.firstOrNull()?.direction
            val enabledState = enabled ?: unitDevice?.lockState ?: false
            TemperatureRangeLockViewState(
                boxId = boxId,
                rangeLockEnabled = enabledState,
                rangeMinimum = minimum ?: unitDevice?.levelValue?.toTemperature() ?: 16f,
                rangeMaximum = maximum ?: unitDevice?.targetValue?.toTemperature() ?: 23f,
                userMessage = errorText,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = TemperatureRangeLockViewState(),
        )

    /**
     * The request currently in flight; each applyTemperatureRange call replaces it.
     */
    private var job: Job? = null

    fun setTemperatureRange(boxId: Long, enabled: Boolean, minimum: Float, maximum: Float) {
        applyTemperatureRange(boxId, enabled, minimum, maximum)
    }

    fun applyTemperatureRange(
        boxId: Long,
        enabled: Boolean,
        minimum: Float,
        maximum: Float,
    ) {
        // A previous request still waiting in its delay is cancelled here, so rapid changes send
        // only the latest one.
        job?.cancel()
        job = viewModelScope.launch(ioDispatcher) {
            // Show the requested values at once; the delay lets a newer request cancel this one.
            this@ThermostatTemperatureRangeLockViewModel.minimumTemperature.value = minimum
            this@ThermostatTemperatureRangeLockViewModel.maximumTemperature.value = maximum
            this@ThermostatTemperatureRangeLockViewModel.rangeEnabled.value = enabled

            delay(500)

            val result = smartHomeRepository.setTemperatureRangeLock(
                boxId = boxId,
                subDeviceId = subDeviceId,
                temperatureRangeLock = TemperatureRangeRequest(minimum, maximum, enabled),
            )
            // Any other status leaves the overrides in place until the next call.
            when (result.status) {
                is ResourceState.Success -> {
                    // On success, the overrides stay visible for another half second before the
                    // view falls back to the device values.
                    delay(500)
                    this@ThermostatTemperatureRangeLockViewModel.minimumTemperature.value = null
                    this@ThermostatTemperatureRangeLockViewModel.maximumTemperature.value = null
                    this@ThermostatTemperatureRangeLockViewModel.rangeEnabled.value = null
                }

                is ResourceState.Error -> {
                    // Clearing the overrides makes the view show the device values again, next to
                    // the error message.
                    this@ThermostatTemperatureRangeLockViewModel.minimumTemperature.value = null
                    this@ThermostatTemperatureRangeLockViewModel.maximumTemperature.value = null
                    this@ThermostatTemperatureRangeLockViewModel.rangeEnabled.value = null
                    errorMessage.value = DetailsStrings.errorMessage
                }

                else -> {}
            }
        }
    }

    /**
     * Removes only the message; the overrides and any running request are not affected.
     */
    fun clearError() {
        errorMessage.value = null
    }
}
