package app.smarthome3

import app.automation.ThermostatState2
import app.automation.ThermostatState2.ThermostatMode

/**
 * A heating schedule entry: the preset (comfort or reduced) that starts at a minute of the week
 * (written from ScheduleEditor, its caller; TimerWeeklyItem is the switch schedule's entry).
 */
class ExtendedTimerItem(subDeviceId: String, timeInMinutesYTD: Int, override val mode: ThermostatMode?) :
    ScheduleEntry(subDeviceId, timeInMinutesYTD) {

    companion object {
        fun fromState(state: ThermostatState2): ExtendedTimerItem = ExtendedTimerItem(state.title, state.level, state.mode)
    }

    /** Comfort is the comfort preset; no preset gives null. */
    override val comfort: Boolean? get() = mode?.let { it == ThermostatMode.COMFORT }

    override val enabled: Boolean? get() = null

    override fun overlaps(other: ScheduleEntry): Boolean =
        other is ExtendedTimerItem && title == other.title && level == other.level && mode == other.mode
}
