package app.smarthome3

import app.automation.TimerWeeklyEntry
import app.automation.TimerWeeklyEntry.ThermostatMode

/**
 * A heating schedule entry: the preset (comfort or reduced) that starts at a minute of the week
 * (written from ScheduleEditor, its caller). TimerWeeklyItem, the switch schedule's entry, builds on it with no preset
 * (its first-commit base call passes null as the third argument), so its overlaps matches switch entries.
 */
open class ExtendedTimerItem(subDeviceId: String, timeInMinutesYTD: Int, override val mode: ThermostatMode?) :
    ScheduleEntry(subDeviceId, timeInMinutesYTD) {

    companion object {
        fun fromState(state: TimerWeeklyEntry): ExtendedTimerItem = ExtendedTimerItem(state.title, state.level, state.mode)
    }

    /** Comfort is the comfort preset; no preset gives null. */
    override val comfort: Boolean? get() = mode?.let { it == ThermostatMode.COMFORT }

    override val enabled: Boolean? get() = null

    override fun overlaps(other: ScheduleEntry): Boolean =
        other is ExtendedTimerItem && title == other.title && level == other.level && mode == other.mode
}
