/*
 * Tracks and changes whether the timer is on for one sub-device, whose id comes from the
 * navigation route. The repository's device flow feeds both a derived box id and the view state,
 * which also merges an error message and a user-set override. setTimerEnabled writes the override
 * at once, calls the repository after a short wait, and then clears or confirms it; clearError
 * resets the message once shown.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import app.automation.HomeData
import app.automation.TimerData
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.TimerOverview

class TimerActivationViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Message id for the view; stays set until clearError puts it back to null.
     */
    private val errorMessage: MutableStateFlow<Int?> = MutableStateFlow(null)
    /**
     * While non-null this overrides the timer mode reported by the device; null lets the device
     * data decide.
     */
    private val timerState: MutableStateFlow<EnableState?> = MutableStateFlow(null)

    /**
     * checkNotNull throws IllegalStateException when the route carries no subDeviceId.
     */
    val deviceId: String = checkNotNull(savedStateHandle.toRoute<TimerOverview>().subDeviceId)
    private val deviceFlow: Flow<HomeData?> = smartHomeRepository.observeSubDevice(deviceId)

    // The box id comes from the device state if a vendor name is set, otherwise from the group.
    private val boxIdFlow = deviceFlow
        .mapLatest { homeData ->
            val vendorName = homeData?.device?.vendorName
            val firmware = homeData?.device?.firmware
            when {
                // When both are set the vendor name wins; a null load result gives a null box id,
                // and distinctUntilChanged skips repeated equal ids.
                vendorName != null -> smartHomeRepository.loadDeviceState(vendorName)?.device?.getTimestamp()
                firmware != null -> smartHomeRepository.loadGroup(firmware)?.timestamp
                else -> null
            }
        }.distinctUntilChanged()

    val uiState = combine(
        boxIdFlow,
        deviceFlow,
        errorMessage,
        timerState
    ) { boxId, deviceData, error, setByUser ->
        val timerModeActive = deviceData?.getAlarmSetting()?.timerMode != null
                && deviceData.getAlarmSetting()?.timerMode != TimerData.TimerMode.DISABLED
        val isSubDevice = deviceData?.device?.vendorName != null

        // For example, SetByUser(false) shows the timer off even while the device still reports an
        // active mode.
        val isEnabled = when (setByUser) {
            is EnableState.SetByUser, is EnableState.Success -> setByUser.isEnabled
            else -> timerModeActive
        }

        TimerActivationViewState(
            boxId = boxId,
            userMessage = error,
            isTimerActive = isEnabled,
            subDeviceName = deviceData?.device?.name ?: "",
            isDevice = isSubDevice
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TimerActivationViewState())

    private var timerJob: Job? = null

    fun setTimerEnabled(boxId: Long, enableTimer: Boolean) {
        // Cancelling the previous job means rapid toggles within the 500 ms wait send only the
        // last choice.
        timerJob?.cancel()

        timerJob = viewModelScope.launch(ioDispatcher) {
            timerState.value = EnableState.SetByUser(enableTimer)
            delay(500)
            val result = smartHomeRepository.setSubDeviceActive(
                subDeviceId = deviceId,
                boxId = boxId,
                activate = enableTimer
            )

            // A status that is neither Success nor Error leaves the override as it is.
            if (result.status is ResourceState.Success) {
                timerState.value = EnableState.Success(enableTimer)
                // The confirmed value stays shown for one second before device data takes over
                // again.
                delay(1000)
                timerState.value = null
            } else if (result.status is ResourceState.Error) {
                timerState.value = null
                errorMessage.value = DetailsStrings.TIMER_SET_FAILED
            }
        }
    }

    fun clearError() {
        errorMessage.value = null
    }

    companion object {
        private val TAG = TimerViewModel::class.simpleName!!

        /**
         * Builds the view model with the shared repository and the default IO dispatcher.
         */
        val factory = viewModelFactory {
            initializer {
                val extras = createSavedStateHandle()
                TimerActivationViewModel(
                    savedStateHandle = extras,
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                )
            }
        }
    }
}
