/*
 * Builds the pre-heating screen state for one sub-device by combining the repository's device
 * stream, a derived box id, a pending message id and a short-lived local switch state.
 * setPreHeating writes an optimistic value into preHeatingState before calling the repository, so
 * the switch moves at once. On success it keeps the confirmed value briefly, then clears it so the
 * device stream decides again. On error it clears the override and posts a message id, which the
 * screen resets through clearUserMessage.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.TimerOverview

class TimerPreHeatingViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    private val userMessage = MutableStateFlow<Int?>(null)
    /**
     * Local override of the boost flag while a request is pending or just confirmed; null means
     * the value comes from the device stream.
     */
    private val preHeatingState: MutableStateFlow<TimerSwitchState?> = MutableStateFlow(null)

    /**
     * Latest setPreHeating run; a new toggle cancels it, so only the last request keeps writing
     * state.
     */
    private var preHeatingJob: Job? = null
    /**
     * Construction throws IllegalStateException when the route carries no subDeviceId.
     */
    val deviceId: String = savedStateHandle.toRoute<TimerOverview>().subDeviceId
        ?: error("Required value was null.")

    private val deviceFlow = smartHomeRepository.observeSubDevice(deviceId)

    // Looks up the box id through the device state, or through the group if there is no device.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val boxIdFlow =
        deviceFlow
            .mapLatest { homeData ->
                val deviceIdFromGroup = homeData?.device?.vendorName
                val groupIdFromDevice = homeData?.device?.firmware
                // vendorName is checked before firmware, so a device with both uses
                // loadDeviceState; when both are null the box id is null.
                when {
                    deviceIdFromGroup != null -> {
                        val homeDevice = smartHomeRepository.loadDeviceState(deviceIdFromGroup)
                        homeDevice?.device?.getTimestamp()
                    }

                    groupIdFromDevice != null -> {
                        val group = smartHomeRepository.loadGroup(groupIdFromDevice)
                        group?.timestamp
                    }

                    else -> null
                }
            }.distinctUntilChanged()

    /**
     * The upstream stays active for 5 seconds after the last collector leaves, so a quick rebind
     * does not restart the lookups; until the first emission collectors get the default state.
     */
    val uiState: StateFlow<TimerPreHeatingViewState> =
        combine(
            boxIdFlow,
            deviceFlow,
            userMessage,
            preHeatingState,
        ) { boxIdFromDevice, deviceState, message, inProgressState ->
            val themostaticState = deviceState?.getExtensions()?.firstOrNull()?.direction
            val switchState = deviceState?.device?.vendorName != null
            // A local state wins, then the first extension's boost flag, else false; for example,
            // just after enabling, a device still reporting false yields true.
            val isBoosted = inProgressState?.isEnabled ?: themostaticState?.boost ?: false
            TimerPreHeatingViewState(
                userMessage = message,
                boxId = boxIdFromDevice,
                isPreHeatingActive = isBoosted,
                subDeviceName = deviceState?.device?.name ?: "",
                isDevice = switchState,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = TimerPreHeatingViewState(),
        )

    fun setPreHeating(
        boxId: Long,
        enablePreHeating: Boolean,
    ) {
        preHeatingJob?.cancel()
        preHeatingJob =
            viewModelScope.launch(ioDispatcher) {
                // Set before the delay so the switch flips immediately; toggles within 500 ms
                // cancel the earlier job before it reaches the repository.
                preHeatingState.value = TimerSwitchState.SetByUser(enablePreHeating)
                delay(500)
                val result = smartHomeRepository.setPreHeating(deviceId, boxId, enablePreHeating)
                when (result.status) {
                    is ResourceState.Error -> {
                        // Dropping the override makes the UI fall back to the boost value reported
                        // by the device.
                        preHeatingState.value = null
                        userMessage.value = DetailsStrings.preHeatingError
                    }

                    is ResourceState.Success -> {
                        preHeatingState.value = TimerSwitchState.Success(enablePreHeating)
                        // Shows the confirmed value for 500 ms, then returns control to the device
                        // stream.
                        delay(500)
                        preHeatingState.value = null
                    }

                    else -> {}
                }
            }
    }

    fun clearUserMessage() {
        userMessage.value = null
    }

    companion object {
        private val TAG = TimerViewModel::class.simpleName!!

        val viewModelInitializer: ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    TimerPreHeatingViewModel(
                        savedStateHandle = createSavedStateHandle(),
                        smartHomeRepository = RepositoryProvider.instance.smartHomeRepository,
                    )
                }
            }
    }
}
