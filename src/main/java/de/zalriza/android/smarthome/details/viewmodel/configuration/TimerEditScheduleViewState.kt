/*
 * Holds the state of a weekly thermostat schedule editor: the selected days, the existing
 * timeframes, the entry being added, and flags for the timer request and the disable dialog.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import de.zalriza.android.smarthome.details.ColorResources
import java.time.DayOfWeek
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingTimeframe

/**
 * The defaults give no box, no days and no timeframes, and new entries use the default schedule
 * colour with COMFORT mode.
 */
data class TimerEditScheduleViewState(
    val boxId: Long? = null,
    val selectedDays: Set<DayOfWeek> = setOf(),
    val heatingSchedule: Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>> = emptySet(),
    val scheduleDataToAdd: ScheduleDataToAdd<TimerWeeklyEntry.ThermostatMode> = ScheduleDataToAdd(ColorResources.defaultScheduleColor, TimerWeeklyEntry.ThermostatMode.COMFORT),
    val scheduleBaseColor: Int = ColorResources.defaultScheduleColor,
    val timerRequestState: ActionState? = null,
    val showDisableTimerDialog: Boolean = false,
)
