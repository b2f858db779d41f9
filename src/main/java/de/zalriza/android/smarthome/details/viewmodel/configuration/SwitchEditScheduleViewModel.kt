/*
 * Keeps the editing state of a switch's weekly on/off schedule and merges the edits into the
 * original schedule on confirm. Four state flows (the initial selection, the ring timeframes, the
 * selected days and the disable-timer dialog flag) are combined into uiState. setSchedule must run
 * first: it seeds every flow except the dialog flag and installs the callbacks that
 * confirmSchedule and deactivateTimer invoke.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.TimerWeeklyEntry
import app.heating.getOnTimeSlots
import app.smarthome3.ScheduleEditor
import app.smarthome3.entriesOfDayRelative
import app.smarthome3.fromBooleanSwitches
import de.zalriza.android.smarthome.details.ColorResources
import java.time.DayOfWeek
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingTimeframe

class SwitchEditScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    private val subDeviceId: String,
) : ViewModel() {

    private val warmupDuration = ColorResources.switchTimeframeDuration
    private val scheduleLimit = ColorResources.switchScheduleLimit

    /** Timeframe template added when switching on a slot in the schedule ring. */
    private val timerToggle = ScheduleDataToAdd(warmupDuration, true)

    private val scheduleState =
        MutableStateFlow<SwitchEditScheduleState.InitialSelection>(SwitchEditScheduleState.InitialSelection())
    private val timeframeState = MutableStateFlow<Set<ScheduleRingTimeframe<Boolean>>>(emptySet())
    private val daysState = MutableStateFlow<Set<DayOfWeek>>(emptySet())
    private val disableTimerDialogState = MutableStateFlow(false)

    /**
     * A change in any of the four flows rebuilds the state, and distinctUntilChanged drops
     * rebuilds equal to the previous one. WhileSubscribed(5000) keeps the upstream alive for five
     * seconds after the last collector leaves.
     */
    val uiState = combine(
        scheduleState,
        timeframeState,
        daysState,
        disableTimerDialogState,
    ) { initialSelection, timeframes, days, showDisableTimerDialog ->
        SwitchEditScheduleState(
            initialSelection = initialSelection,
            selectedDays = days,
            scheduleRingTimeframes = timeframes,
            scheduleDataToAdd = timerToggle,
            scheduleBaseColor = scheduleLimit,
            showDisableTimerDialog = showDisableTimerDialog,
        )
    }.distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            SwitchEditScheduleState()
        )

    /**
     * These no-op defaults mean confirmSchedule and deactivateTimer do nothing until setSchedule
     * installs real callbacks.
     */
    private var onMergedScheduleEmpty: () -> Unit = {}
    private var onMergedScheduleValid: (List<TimerWeeklyEntry>) -> Unit = {}
    private var onDeactivateTimer: () -> Unit = {}

    /**
     * Pairs the selected days with the converted timeframes, then lets ScheduleEditor merge that
     * pair into the initial entries, using the initial days-to-entries pairing.
     */
    private fun buildSchedule(state: SwitchEditScheduleState): List<TimerWeeklyEntry> {
        val days = state.selectedDays
        val scheduleRingTimeframes = state.scheduleRingTimeframes.fromBooleanSwitches(subDeviceId)
        val selectedDays = days to scheduleRingTimeframes

        val initialEntries = state.initialSelection.schedule
        val initialSelectedDays = state.initialSelection.daysWithSchedule

        return ScheduleEditor.mergeBooleanSchedules(initialEntries, initialSelectedDays, selectedDays)
    }

    fun deactivateTimer() = onDeactivateTimer()

    /** Merges the edited timeframes into the initial schedule and reports the result. */
    fun confirmSchedule() {
        // uiState.value only follows the latest edits while uiState is collected; otherwise it
        // holds the default state or the last value emitted.
        val schedule = buildSchedule(uiState.value)

        // The validation callback is set via setSchedule().
        if (schedule.isEmpty()) onMergedScheduleEmpty()
        else onMergedScheduleValid(schedule)
    }

    fun setSchedule(
        schedule: List<TimerWeeklyEntry>,
        days: Set<DayOfWeek>,
        onMergedScheduleEmpty: () -> Unit,
        onMergedScheduleValid: (List<TimerWeeklyEntry>) -> Unit,
        onDeactivateTimer: () -> Unit,
    ) {
        // days.first() throws NoSuchElementException on an empty set, and it does so before any
        // state or callback is replaced.
        val state = SwitchEditScheduleState.InitialSelection(
            days = days,
            schedule = schedule,
            daysWithSchedule = days to schedule.entriesOfDayRelative(days.first()),
        )

        scheduleState.value = state
        this.onMergedScheduleEmpty = onMergedScheduleEmpty
        this.onMergedScheduleValid = onMergedScheduleValid
        this.onDeactivateTimer = onDeactivateTimer
        // The ring is seeded only from the first day's on-slots; for example, if days iterates
        // MONDAY first, Friday's entries are ignored here.
        timeframeState.value = schedule.getOnTimeSlots(days.first(), warmupDuration)
        daysState.value = days
    }

    fun setDisableTimerDialog(showDisableTimerDialog: Boolean) {
        disableTimerDialogState.update { showDisableTimerDialog }
    }

    /**
     * Flips membership of one day: {MONDAY, TUESDAY} toggled with TUESDAY gives {MONDAY}, and
     * toggled with WEDNESDAY gives all three.
     */
    fun toggleDay(day: DayOfWeek) {
        daysState.update { days ->
            if (days.contains(day)) days - day
            else days + day
        }
    }

    fun setTimeframes(timeframes: Set<ScheduleRingTimeframe<Boolean>>) {
        timeframeState.update { timeframes }
    }

    companion object {
        private const val TAG = "SwitchEditScheduleViewModel"

        /**
         * Builds the view model for one sub-device, taking the SavedStateHandle from the creation
         * extras.
         */
        fun factory(subDeviceId: String) = viewModelFactory {
            initializer { createViewModel(subDeviceId, this) }
        }

        private fun createViewModel(subDeviceId: String, extras: CreationExtras): SwitchEditScheduleViewModel {
            val savedStateHandle = extras.createSavedStateHandle()
            return SwitchEditScheduleViewModel(savedStateHandle, subDeviceId)
        }
    }
}
