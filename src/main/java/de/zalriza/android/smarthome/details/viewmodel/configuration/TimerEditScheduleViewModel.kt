/*
 * Drives a screen that edits the weekly heating timer of one sub-device for a chosen set of days,
 * publishing everything the UI needs through one StateFlow. The device id and the initially
 * selected days come from the navigation route. An IO coroutine started in init loads the device,
 * its scenes and a box id, records the baseline schedule and fills the state. The UI then changes
 * days and timeframes through toggleDay and updateTimeframes, and updateHeatingSchedule merges the
 * edited timeframes back into the loaded schedule and sends them to the repository. Saving and
 * disabling report progress through timerRequestState, which resetTransientState clears.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import app.automation.TimerWeeklyEntry
import app.heating.getComfortTimeSlots
import app.heating.toTemperature
import app.repository.SmartHomeRepository
import app.smarthome3.ScheduleEditor
import app.smarthome3.entriesOfDayRelative
import app.smarthome3.fromLevelSwitches
import app.thermostat2.ThermostatTemperatureMapper
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.toDayOfWeekSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingTimeframe
import unnamed.TimerEditScheduleTimes
import java.time.DayOfWeek

/**
 * ioDispatcher defaults to Dispatchers.IO and runs every coroutine launched here; the companion
 * factory leaves it at that default.
 */
class TimerEditScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    companion object {
        private val TAG: String = TimerEditScheduleViewModel::class.simpleName!!

        /**
         * Factory for ViewModelProvider: it builds the SavedStateHandle from the creation extras
         * and takes the repository from RepositoryProvider.
         */
        val INITIALIZER = viewModelFactory {
            initializer {
                TimerEditScheduleViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                )
            }
        }
    }

    /**
     * Holds a default TimerEditScheduleViewState until the init coroutine replaces it; every
     * public method updates it by copying the current value.
     */
    val state = MutableStateFlow(TimerEditScheduleViewState())

    //CallParams
    private val deviceId: String
    private val initialSelectedDays: Set<DayOfWeek>

    //Initialization
    private lateinit var initialDaysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>>

    //State, Update
    private var initialSchedule: List<TimerWeeklyEntry>
    /**
     * Mirror of state.selectedDays kept by toggleDay; updateHeatingSchedule reads the days from
     * state, not from this field.
     */
    private var selectedDays: Set<DayOfWeek>

    init {
        // Both route reads throw IllegalStateException when a value is missing, so the view model
        // cannot be built without a sub-device id and selected days.
        deviceId =
            savedStateHandle.toRoute<TimerEditScheduleTimes>().subDeviceId ?: error("Required value was null.")
        initialSelectedDays =
            (savedStateHandle.toRoute<TimerEditScheduleTimes>().selectedDays ?: error("Required value was null.")).toDayOfWeekSet()
        selectedDays = initialSelectedDays
        // Stays empty until the coroutine loads the device scenes.
        initialSchedule = emptyList()

        viewModelScope.launch(ioDispatcher) {
            val deviceInfos = smartHomeRepository.getSubDevice(deviceId)
            // With a vendor name, the box id is the loaded device state's timestamp; otherwise it
            // comes from the group found through the firmware value, and it stays null when there
            // is no firmware or no group.
            val boxId = if (deviceInfos.device.vendorName != null) {
                smartHomeRepository.loadDeviceState(deviceInfos.device.vendorName!!).device.getTimestamp()
            } else {
                deviceInfos.device.firmware?.let {
                    smartHomeRepository.loadGroup(it)?.timestamp
                }
            }
            // Only the first extension is read; without one, battery level falls back to 0 and
            // temperature to 0f.
            val thermostatUnit = deviceInfos.getExtensions().firstOrNull()?.direction
            val batteryLevel = thermostatUnit?.batteryLevel ?: 0
            val temperature = thermostatUnit?.priority?.toTemperature() ?: 0f
            initialSchedule = deviceInfos.getScenes()
            // Baseline of the selected days and their entries relative to the first selected day;
            // the merge later replaces exactly these days. A save requested in updateHeatingSchedule
            // before this coroutine assigns it is ignored.
            initialDaysWithSchedule = (initialSelectedDays to initialSchedule.entriesOfDayRelative(initialSelectedDays.first()))
            // Only the comfort slots of the first element of the selected days are shown; first()
            // throws on an empty set, so the route must supply at least one day.
            val heatingSchedule = initialSchedule.getComfortTimeSlots(
                initialSelectedDays.first(),
                ThermostatTemperatureMapper.getTemperatureResource(batteryLevel)
            )

            state.value = TimerEditScheduleViewState(
                scheduleBaseColor = ThermostatTemperatureMapper.toTemperatureIndex(temperature),
                scheduleDataToAdd = ScheduleDataToAdd(
                    colorRes = ThermostatTemperatureMapper.getTemperatureResource(batteryLevel),
                    data = TimerWeeklyEntry.ThermostatMode.COMFORT
                ),
                heatingSchedule = heatingSchedule,
                selectedDays = initialSelectedDays,
                boxId = boxId
            )
        }
    }

    /**
     * Does nothing while the box id is still null. Otherwise it deactivates the sub-device and
     * maps the result to Idle, or to Error with the failed-set message; any other status leaves
     * Saving in place.
     */
    fun disableHeatingSchedule() {
        val boxId = state.value.boxId ?: return
        viewModelScope.launch(ioDispatcher) {
            state.value = state.value.copy(
                timerRequestState = ActionState.Saving
            )
            smartHomeRepository.setSubDeviceActive(
                subDeviceId = deviceId,
                boxId = boxId,
                activate = false
            ).let {
                when (it.status) {
                    is ResourceState.Success -> {
                        state.value = state.value.copy(
                            timerRequestState = ActionState.Idle
                        )
                    }

                    is ResourceState.Error -> {
                        state.value = state.value.copy(
                            timerRequestState = ActionState.Error(R.string.heating_timer_failed_set)
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only hides the disable-timer dialog; timerRequestState is cleared separately by
     * resetTransientState.
     */
    fun clearErrorMessage() {
        state.value = state.value.copy(
            showDisableTimerDialog = false
        )
    }

    fun resetTransientState() {
        state.value = state.value.copy(
            timerRequestState = null,
        )
    }

    /**
     * Example: from {MONDAY, TUESDAY}, toggling TUESDAY leaves {MONDAY} and toggling FRIDAY gives
     * {MONDAY, TUESDAY, FRIDAY}; the set may become empty.
     */
    fun toggleDay(day: DayOfWeek) {
        selectedDays = if (selectedDays.contains(day)) {
            selectedDays - day
        } else {
            selectedDays + day
        }

        state.value = state.value.copy(
            selectedDays = selectedDays
        )
    }

    /**
     * Merges the timeframes of the selected days into the initial schedule and saves it.
     */
    fun updateHeatingSchedule() {
        if (!::initialDaysWithSchedule.isInitialized) return
        val boxId = state.value.boxId
        // Turns the edited timeframes into weekly entries for this device and pairs them with the
        // currently selected days, which may differ from the baseline days.
        val currentHeatingTimerLevelSchedule = state.value.heatingSchedule.fromLevelSwitches(deviceId)
        val daysWithScheduleUpdate = state.value.selectedDays to currentHeatingTimerLevelSchedule

        // The merge receives the loaded schedule, the baseline day/entry pair and the updated
        // day/entry pair, in that order.
        val mergedSchedule = ScheduleEditor.mergeLevelSchedules(
            initialSchedule,
            initialDaysWithSchedule,
            daysWithScheduleUpdate
        )

        // An empty schedule is not saved; the dialog to turn off the timer is shown instead.
        if (mergedSchedule.isEmpty()) {
            state.value = state.value.copy(
                showDisableTimerDialog = true
            )
            return
        }
        // Checked after the empty case, so the dialog can appear without a box id; a non-empty
        // schedule without a box id is not sent.
        if (boxId == null) return
        viewModelScope.launch(ioDispatcher) {
            state.value = state.value.copy(
                timerRequestState = ActionState.Saving
            )
            smartHomeRepository.setTimerWeekly(
                subDeviceId = deviceId,
                boxId = boxId,
                timerWeekly = mergedSchedule
            ).let {
                // Same status handling as in disableHeatingSchedule: statuses other than Success
                // and Error keep Saving.
                when (it.status) {
                    is ResourceState.Success -> {
                        state.value = state.value.copy(
                            timerRequestState = ActionState.Idle
                        )
                    }

                    is ResourceState.Error -> {
                        state.value = state.value.copy(
                            timerRequestState = ActionState.Error(R.string.heating_timer_failed_set)
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Replaces the whole timeframe set; nothing reaches the repository until updateHeatingSchedule
     * runs.
     */
    fun updateTimeframes(timeframes: Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>>) {
        state.value = state.value.copy(
            heatingSchedule = timeframes,
        )
    }
}
