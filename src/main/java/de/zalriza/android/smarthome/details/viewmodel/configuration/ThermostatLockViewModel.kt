/*
 * Drives a thermostat lock settings screen by watching one sub-device and, through that
 * sub-device's group id, its group. It merges both with local lock and error flows into a single
 * view state. Each of the two lock toggles writes an optimistic value into its local flow and
 * calls the repository. It then shows a brief success value or an error message before clearing
 * the override, so the repository's value shows again. Errors stay until the matching clear method
 * is called, and the companion factory supplies the sub-device id through saved state.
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
import app.repository.SmartHomeRepository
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThermostatLockViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Each holds the running request for one toggle, so a newer tap can cancel the older one
     * before it writes its result.
     */
    private var configureApiJob: Job? = null
    private var configureHardwareJob: Job? = null
    /**
     * Throws at construction if the key is missing; the factory below always sets it.
     */
    private val subDeviceId: String = checkNotNull(savedStateHandle.get<String>("arg_sub_device_id"))
    /**
     * Local overrides: null means the repository's value is shown, while a non-null value hides it
     * until the request finishes.
     */
    private val hardwareLockState: MutableStateFlow<LockState?> = MutableStateFlow(null)
    private val apiLockState: MutableStateFlow<LockState?> = MutableStateFlow(null)
    /**
     * Hold the error message value for the matching toggle, null when there is none; the view
     * state passes them through unchanged.
     */
    private val hardwareError: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val apiError: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val deviceFlow = smartHomeRepository.observeSubDeviceState(subDeviceId = subDeviceId)
    /**
     * flatMapLatest drops the previous group subscription whenever the device emits. With no
     * matching component or no group id, it emits a single null so combine still produces values.
     */
    private val groupFlow = deviceFlow.flatMapLatest { device ->
        device?.components?.firstOrNull { it.device.id == subDeviceId }?.device?.groupId?.let {
            smartHomeRepository.observeGroupState(id = it)
        } ?: MutableStateFlow(null)
    }
    /**
     * Upstream flows stay collected for 5 seconds after the last collector leaves, so a brief gap
     * does not restart them; until the first combined value, the default state is shown.
     */
    val uiState: StateFlow<ThermostatLockViewState> =
        combine(deviceFlow, groupFlow, hardwareLockState, apiLockState, hardwareError, apiError) { device, group, lockState, apiLockState, hardwareError, apiError ->
            val boxId = device?.device?.getTimestamp()
            val thermostat =
                device?.components?.firstOrNull { it.device.id == subDeviceId }?.getExtensions()?.firstOrNull()?.direction
            val groupThermostat = group?.info?.getExtensions()?.firstOrNull()?.direction
            // While a request is in flight or has just succeeded, the local value wins; for
            // example, tapping to lock shows locked at once even if the repository still reports
            // unlocked.
            val hardwareLockState = when (lockState) {
                is LockState.SetByUser,
                is LockState.Success -> lockState?.isLocked ?: false

                null -> thermostat?.isHardwareLocked == true
            }
            val apiLockState = when (apiLockState) {
                is LockState.SetByUser,
                is LockState.Success -> apiLockState?.isLocked ?: false

                null -> thermostat?.isHeating == true
            }
            val isAutomationLockedIn = thermostat?.isHolidayModeActive
            val isSummerModeActive = thermostat?.isSwitchable
            // true only while neither the holiday mode nor the summer mode holds the lock
            val isLockConfigurable = isAutomationLockedIn != true && isSummerModeActive != true
            // seconds to milliseconds, falling back to the group's value
            val lockedUntilMillis = (thermostat?.lastChange ?: groupThermostat?.lastChange)
                ?.times(1000)
            ThermostatLockViewState(
                boxId = boxId,
                isLockedByHardware = hardwareLockState,
                isLockedByApi = apiLockState,
                userMessageHardwareLock = hardwareError,
                userMessageApiLock = apiError,
                isHolidayModeActive = isAutomationLockedIn,
                isSummerModeActive = isSummerModeActive,
                isLockEnabled = isLockConfigurable,
                nextChangeTimestampMillis = lockedUntilMillis,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ThermostatLockViewState(),
        )

    /**
     * Resets the message so the view state reports no API lock error.
     */
    fun clearApiError() {
        apiError.value = null
    }

    fun configureLockedByApi(subDeviceId: String, boxId: Long, isLocked: Boolean) {
        // Cancelling first means only the latest tap's request and state changes apply.
        configureApiJob?.cancel()
        configureApiJob = viewModelScope.launch(ioDispatcher) {
            apiLockState.value = LockState.SetByUser(isLocked = isLocked)
            // The 500 ms wait comes before the call, so a job cancelled in this window sends
            // nothing; rapid taps therefore send only the last one.
            delay(500)
            val result = smartHomeRepository.setLocked(subDeviceId, boxId, isLocked)
            // Any status other than Success or Error leaves the optimistic SetByUser value in
            // place.
            when (result.status) {
                is ResourceState.Success -> {
                    apiLockState.value = LockState.Success(isLocked = isLocked)
                    // Success is shown for 300 ms, then the override is dropped and the repository
                    // value takes over.
                    delay(300)
                    apiLockState.value = null
                }

                is ResourceState.Error -> {
                    // Clearing the override reverts the toggle to the repository's value, while
                    // the error message is shown separately.
                    apiLockState.value = null
                    apiError.value = DetailsStrings.lockErrorMessage
                }

                else -> Unit
            }
        }
    }

    /**
     * Mirrors configureLockedByApi but calls setWindowLock and uses the hardware job, state and
     * error flows.
     */
    fun configureLockedByHardware(subDeviceId: String, boxId: Long, isLocked: Boolean) {
        configureHardwareJob?.cancel()
        configureHardwareJob = viewModelScope.launch(ioDispatcher) {
            hardwareLockState.value = LockState.SetByUser(isLocked = isLocked)
            delay(500)
            val result = smartHomeRepository.setWindowLock(subDeviceId, boxId, isLocked)
            when (result.status) {
                is ResourceState.Success -> {
                    hardwareLockState.value = LockState.Success(isLocked = isLocked)
                    delay(300)
                    hardwareLockState.value = null
                }

                is ResourceState.Error -> {
                    hardwareLockState.value = null
                    hardwareError.value = DetailsStrings.lockErrorMessage
                }

                else -> Unit
            }
        }
    }

    fun clearHardwareError() {
        hardwareError.value = null
    }

    companion object {
        /**
         * Builds a factory whose initializer creates the view model from the CreationExtras it
         * receives.
         */
        fun provideViewModelFactory(subDeviceId: String): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    createThermostatLockViewModel(subDeviceId, this)
                }
            }
        }

        private fun createThermostatLockViewModel(
            subDeviceId: String,
            extras: CreationExtras,
        ): ThermostatLockViewModel {
            // Writes the id under the key the constructor reads and takes the repository from
            // RepositoryProvider; the dispatcher keeps its IO default.
            return ThermostatLockViewModel(
                savedStateHandle = extras.createSavedStateHandle().apply {
                    set("arg_sub_device_id", subDeviceId)
                },
                smartHomeRepository = RepositoryProvider.smartHomeRepository,
            )
        }
    }
}
