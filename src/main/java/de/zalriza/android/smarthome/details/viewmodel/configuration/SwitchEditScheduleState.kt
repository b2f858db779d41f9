/*
 * Immutable state for a schedule editor whose timeframes carry Boolean values: the chosen days,
 * ring timeframes, the pending entry to add, a base color and whether the disable-timer dialog
 * shows.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import androidx.annotation.ColorInt
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingTimeframe
import de.zalriza.android.smarthome.details.ColorResources
import java.time.DayOfWeek

/**
 * Every field has a default, so SwitchEditScheduleState() gives empty selections and a pending
 * entry built from the base color with value true.
 */
data class SwitchEditScheduleState(
    val initialSelection: InitialSelection = InitialSelection(),
    val selectedDays: Set<DayOfWeek> = emptySet(),
    val scheduleRingTimeframes: Set<ScheduleRingTimeframe<Boolean>> = emptySet(),
    val scheduleDataToAdd: ScheduleDataToAdd<Boolean> = ScheduleDataToAdd(ColorResources.scheduleBaseColor, true),
    @ColorInt
    val scheduleBaseColor: Int = ColorResources.scheduleBaseColor,
    val showDisableTimerDialog: Boolean = false,
) {
    data class InitialSelection(
        val days: Set<DayOfWeek> = emptySet(),
        val schedule: List<TimerWeeklyEntry> = emptyList(),
        val daysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>> = Pair(emptySet(), emptyList())
    )
}
