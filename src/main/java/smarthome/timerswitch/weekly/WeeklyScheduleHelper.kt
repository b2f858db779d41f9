/*
 * Converts weekly switch-timer data to and from the TimerWeeklyEntry form used by the shared
 * timeline code, supplies a default weekly pattern, and groups the days of the week by identical
 * on/off schedule for display. Data flows from SwitchTimerDataWeekly through toSwitchSlots to a
 * list of entries. groupDaysByColor turns that list into per-day schedules, and fromSwitchSlots
 * turns it back into weekly data. WeeklyScheduleHelper only forwards to these top-level functions.
 */
package smarthome.timerswitch.weekly

import app.automation.TimerWeeklyEntry
import app.heating.getOnOffSchedule
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import java.time.DayOfWeek

/**
 * Builds 28 entries whose time values strictly increase and whose states alternate on, off,
 * starting with on, so every on entry is followed by a matching off entry.
 */
fun defaultSchedule(): SwitchTimerData.SwitchTimerDataWeekly {
    val entries = listOf(
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            360,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            480,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            1080,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            1320,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            1800,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            1920,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            2520,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            2760,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            3240,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            3360,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            3960,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            4200,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            4680,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            4800,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            5400,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            5640,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            6120,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            6240,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            6840,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            7080,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            7680,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            7920,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            8220,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            8580,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            9120,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            9360,
            isOn = false,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            9660,
            isOn = true,
        ),
        SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
            10020,
            isOn = false,
        ),
    )

    return SwitchTimerData.SwitchTimerDataWeekly(entries)
}

/**
 * Wraps each weekly entry as a TimerWeeklyEntry so the shared heating timeline code can render
 * switch slots; fromSwitchSlots is the reverse mapping.
 */
fun SwitchTimerData.SwitchTimerDataWeekly.toSwitchSlots(
    subDeviceId: String,
): List<TimerWeeklyEntry> {
    // A null weeklyEntries becomes an empty list. Each entry carries its time in level and its
    // isOn in enabled, every entry gets the same subDeviceId as title, and mode is always null.
    return weeklyEntries?.map { slot ->
        object : TimerWeeklyEntry {
            override val title: String = subDeviceId
            override val enabled: Boolean? = slot.isOn
            override val level: Int = slot.time
            override val mode: TimerWeeklyEntry.ThermostatMode? = null
        }
    } ?: emptyList()
}

fun List<TimerWeeklyEntry>.groupDaysByColor(
    onColorRes: Int,
    offColorRes: Int,
): Map<TimelineEntryData<Boolean>?, Set<DayOfWeek>> {
    // For each of the seven days, getOnOffSchedule builds that day's schedule from this list, and
    // days whose schedules compare equal share one key. Each day set is sorted, groups are ordered
    // by their earliest day, and toMap keeps that order. For example, if Monday to Friday share
    // schedule A and Saturday and Sunday share B, the result iterates A to {MONDAY..FRIDAY} and
    // then B to {SATURDAY, SUNDAY}. first() cannot fail because every group holds at least one
    // day.
    return DayOfWeek.entries
        .map { day -> day to getOnOffSchedule(day, onColorRes, offColorRes) }
        .groupBy(
            keySelector = { it.second },
            valueTransform = { it.first },
        )
        .toList()
        .map { (daySchedule, days) -> daySchedule to days.sorted().toSet() }
        .sortedBy { it.second.first() }
        .toMap()
}

/**
 * Reads level back into time and enabled into isOn. Title and mode are dropped, so a round trip
 * through toSwitchSlots keeps only time and on state.
 */
fun List<TimerWeeklyEntry>.fromSwitchSlots(): SwitchTimerData.SwitchTimerDataWeekly =
    SwitchTimerData.SwitchTimerDataWeekly(
        map { slot ->
            SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(
                time = slot.level,
                isOn = slot.enabled,
            )
        },
    )

/**
 * The weekly screens call the functions above through this name (as the repository calls the timer
 * mappings through TimerMappers).
 */
object WeeklyScheduleHelper {
    fun toSchedule(data: SwitchTimerData.SwitchTimerDataWeekly, subDeviceId: String): List<TimerWeeklyEntry> =
        data.toSwitchSlots(subDeviceId)

    fun toWeeklyData(schedule: List<TimerWeeklyEntry>): SwitchTimerData.SwitchTimerDataWeekly = schedule.fromSwitchSlots()

    // Returns the filled default pattern from defaultSchedule, not an empty entry list.
    fun emptyWeeklyData(): SwitchTimerData.SwitchTimerDataWeekly = defaultSchedule()

    // Note the mapping: activeColor becomes the on colour and defaultColor becomes the off colour.
    fun groupDaysByColor(data: List<TimerWeeklyEntry>, defaultColor: Int, activeColor: Int) =
        data.groupDaysByColor(onColorRes = activeColor, offColorRes = defaultColor)

    // Same grouping as groupDaysByColor, with the colours passed through in on, off order
    // unchanged.
    fun createScheduleItems(schedule: List<TimerWeeklyEntry>, onColorRes: Int, offColorRes: Int) =
        schedule.groupDaysByColor(onColorRes, offColorRes)
}
