package app.smarthome3

import app.automation.TimerWeeklyEntry

/** Comfort mirrors isOn.
 *
 * isOn: whether this entry is switched on or off
 * */

class TimerWeeklyItem(subDeviceId: String, timeInMinutesYTD: Int, private val isOn: Boolean?) : ExtendedTimerItem(subDeviceId, timeInMinutesYTD, null) {

    companion object {
        /**
         * The title becomes subDeviceId, level becomes the minute offset in the week, and enabled
         * becomes isOn.
         */
        fun fromState(timerWeekly: TimerWeeklyEntry): TimerWeeklyItem {
            return TimerWeeklyItem(
                subDeviceId = timerWeekly.title,
                timeInMinutesYTD = timerWeekly.level,
                isOn = timerWeekly.enabled
            )
        }
    }

    /**
     * Never assigned in this class, so mode is always null.
     */
    private var timerValue: TimerWeeklyEntry.ThermostatMode? = null

    override val mode: TimerWeeklyEntry.ThermostatMode? get() = timerValue

    override val comfort: Boolean? get() = enabled

    override val enabled: Boolean? get() = isOn

    /**
     * Matches ExtendedTimerItem instances (TimerWeeklyItem among them) with the same title, level
     * and enabled flag.
     */
    override fun overlaps(other: ScheduleEntry): Boolean {
        return other is ExtendedTimerItem && title == other.title && level == other.level && enabled == other.enabled
    }
}
