package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.ThermostatState2
import de.zalriza.android.smarthome.details.ColorResources
import java.time.DayOfWeek
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingTimeframe

/**
 * Defaults describe an empty editor with no box, no days and no schedule; scheduleDataToAdd and
 * scheduleBaseColor both start from the same default schedule color, so they match until one is
 * changed.
 */
data class TimerEditScheduleViewState(
    val boxId: Long? = null,
    val selectedDays: Set<DayOfWeek> = setOf(),
    val heatingSchedule: Set<ScheduleRingTimeframe<ThermostatState2.ThermostatMode>> = emptySet(),
    val scheduleDataToAdd: ScheduleDataToAdd<ThermostatState2.ThermostatMode> = ScheduleDataToAdd(ColorResources.defaultScheduleColor, ThermostatState2.ThermostatMode.COMFORT),
    val scheduleBaseColor: Int = ColorResources.defaultScheduleColor,
    val timerRequestState: ActionState? = null,
    val showDisableTimerDialog: Boolean = false,
)
