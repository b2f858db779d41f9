package app.smarthome3

import app.automation.ThermostatState2

/** Comfort mirrors isOn. The third argument passed to the base entry is always null.
 *
 * isOn: whether this entry is switched on or off
 * */

class TimerWeeklyItem(subDeviceId: String, timeInMinutesYTD: Int, private val isOn: Boolean?) : ScheduleEntry(subDeviceId, timeInMinutesYTD, null) {

    companion object {
        /**
         * The title becomes subDeviceId, level becomes the minute offset in the week, and enabled
         * becomes isOn.
         */
        fun fromTimerWeekly(timerWeekly: ThermostatState2): TimerWeeklyItem {
            return TimerWeeklyItem(
                subDeviceId = timerWeekly.title,
                timeInMinutesYTD = timerWeekly.level,
                isOn = timerWeekly.enabled
            )
        }
    }

    /**
     * Never assigned in this class, so getMode() always returns null.
     */
    private var timerValue: ThermostatState2.ThermostatMode? = null

    override fun getMode(): ThermostatState2.ThermostatMode? = timerValue

    override fun getComfort(): Boolean? = getEnabled()

    override fun getEnabled(): Boolean? = isOn

    /**
     * Matches only ExtendedTimerItem instances with the same title, level and enabled flag;
     * another TimerWeeklyItem never overlaps.
     */
    override fun overlaps(other: ScheduleEntry): Boolean {
        return other is ExtendedTimerItem && title == other.title && level == other.level && enabled == other.enabled
    }
}
