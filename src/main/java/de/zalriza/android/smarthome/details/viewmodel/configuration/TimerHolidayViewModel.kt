/*
 * Drives the holiday-temperature screen for one sub-device, whose id is read from the navigation
 * route. The repository's sub-device flow feeds both a derived box-timestamp flow and the view
 * state. combine merges these with a pending temperature and a user message into a StateFlow that
 * keeps running for five seconds after its last subscriber leaves. Increase and decrease calls
 * step the temperature by 0.5 and mark it pending at once. The value goes to the repository after
 * a 500 ms debounce, and the pending value is then cleared so the unit's reported value shows
 * again.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import app.automation.HomeData
import app.heating.toTemperature
import app.heating.toTemperatureCode
import app.repository.SmartHomeRepository
import app.thermostat2.ThermostatTemperatureMapper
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.TimerOverview

class TimerHolidayViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Holds the latest send job, so a new change can cancel one that is still waiting or sending.
     */
    private var temperatureJob: Job? = null
    /**
     * String resource id of an error to show; null means there is none, and clearUserMessage
     * resets it.
     */
    private val userMessageState = MutableStateFlow<Int?>(null)

    /**
     * Throws IllegalStateException at construction if the route carries no subDeviceId.
     */
    val unitId: String = checkNotNull(savedStateHandle.toRoute<TimerOverview>().subDeviceId)

    private val unitFlow: Flow<HomeData?> = smartHomeRepository.observeSubDevice(unitId)

    /**
     * Temperature the user requested but that is not yet settled; while it is null, the unit's own
     * value is shown.
     */
    private val holidayTemperatureState = MutableStateFlow<Float?>(null)

    /**
     * Resolves the timestamp used as boxId. It comes from the device state when the device has a
     * vendor name, from the group found by firmware when only firmware is set, and is null
     * otherwise. mapLatest cancels a lookup still running when a newer unit arrives, and
     * distinctUntilChanged drops repeated results.
     */
    private val boxIdFlow = unitFlow.mapLatest { unit ->
        val vendorName = unit?.device?.vendorName
        val firmware = unit?.device?.firmware
        when {
            vendorName != null -> smartHomeRepository.loadDeviceState(vendorName).device.getTimestamp()
            firmware != null -> smartHomeRepository.loadGroup(firmware)?.timestamp
            else -> null
        }
    }.distinctUntilChanged()

    val uiState: StateFlow<TimerHolidayViewState> =
        combine(boxIdFlow, unitFlow, holidayTemperatureState, userMessageState) { boxId, unit, updatingTemperature, userMessage ->
            val thermostatUnit = unit?.getExtensions()?.firstOrNull()?.direction
            // Takes the first extension's schedules in ascending priority order, or an empty list
            // when the unit, extension or schedules are missing.
            val upcomingHolidayPeriods = unit?.getExtensions()?.firstOrNull()?.schedules
                ?.sortedBy { it.priority }
                ?: emptyList()

            // a pending user change wins over the value reported by the unit
            val holidayTemperature = updatingTemperature ?: thermostatUnit?.channel?.toTemperature()

            // When there is neither a pending nor a reported temperature, 16 is shown, but both
            // step flags stay false.
            TimerHolidayViewState(
                boxId = boxId,
                holidayTemperature = holidayTemperature ?: 16f,
                holidayPeriods = upcomingHolidayPeriods,
                canIncreaseHolidayTemperature = holidayTemperature?.let { ThermostatTemperatureMapper.isBelowMaxTemperature(it) } ?: false,
                canDecreaseHolidayTemperature = holidayTemperature?.let { ThermostatTemperatureMapper.isAboveMinTemperature(it) } ?: false,
                userMessage = userMessage,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            initialValue = TimerHolidayViewState(),
        )

    private fun setHolidayTemperature(boxId: Long, temperature: Float) {
        temperatureJob?.cancel()
        temperatureJob = viewModelScope.launch(ioDispatcher) {
            holidayTemperatureState.value = temperature
            // a newer call cancels this job while it waits, so only the last value is sent
            delay(500)
            // Any status other than Success or Error leaves the pending value in place and sets no
            // message.
            when (smartHomeRepository.setHolidayTemperature(unitId, boxId, temperature.toTemperatureCode()).status) {
                is ResourceState.Success -> {
                    // keep showing the requested value for a moment before falling back to the unit's value
                    delay(500)
                    holidayTemperatureState.value = null
                }
                is ResourceState.Error -> {
                    holidayTemperatureState.value = null
                    // On Error the pending value is dropped at once, with no extra delay, and an
                    // error message is raised.
                    userMessageState.value = DetailsStrings.errorMessageId
                }
                else -> Unit
            }
        }
    }

    /**
     * Sends the given value lowered by 0.5; for example, 21.0 is sent as 20.5.
     */
    fun decreaseHolidayTemperature(boxId: Long, temperature: Float) {
        setHolidayTemperature(boxId, decreaseTemperature(temperature))
    }

    /**
     * Sends the given value raised by 0.5; for example, 21.0 is sent as 21.5.
     */
    fun increaseHolidayTemperature(boxId: Long, temperature: Float) {
        setHolidayTemperature(boxId, increaseTemperature(temperature))
    }

    private fun decreaseTemperature(temperature: Float) = temperature - 0.5f

    private fun increaseTemperature(temperature: Float) = temperature + 0.5f

    fun clearUserMessage() {
        userMessageState.value = null
    }

    companion object {
        private val TAG = TimerHolidayViewModel::class.simpleName!!

        /**
         * Builds the ViewModel with a SavedStateHandle taken from the creation extras and the
         * repository held by RepositoryProvider; ioDispatcher keeps its default.
         */
        val initializer: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                TimerHolidayViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                )
            }
        }
    }
}
