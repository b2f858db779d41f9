/*
 * Base for schedule entries. title and level expose the stored id and minutes, subclasses supply
 * comfort and overlaps, and toDeviceEntry builds a TimerWeekly from title, level, mode and
 * enabled.
 */
package app.smarthome3

import app.automation.TimerWeeklyEntry
import app.automation2.TimerWeekly

sealed class ScheduleEntry(
    private val subDeviceId: String,
    private var timeInMinutesYTD: Int,
) : TimerWeeklyEntry {
    override val title: String
        get() = subDeviceId

    override val level: Int
        get() = timeInMinutesYTD

    abstract val comfort: Boolean?

    abstract fun overlaps(other: ScheduleEntry): Boolean

    fun toDeviceEntry(): TimerWeekly {
        return TimerWeekly(title, level, mode, enabled)
    }
}
