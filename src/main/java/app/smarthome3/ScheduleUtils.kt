/*
 * Provides list helpers for entries whose level counts minutes across the week, and converters
 * that turn sets of ranges into on/off or comfort/reduced timer entries. When no entry qualifies,
 * the find helpers wrap round to the other end of the list. They read list order, so they assume a
 * list sorted by level, as sortedByTime produces.
 */
package app.smarthome3

import app.automation.Range
import app.automation.TimerWeeklyEntry
import app.automation.TimerWeeklyEntry.ThermostatMode
import app.automation2.TimerWeekly
import de.zalriza.android.smarthome.utils.getEndOfDayMinutes
import de.zalriza.android.smarthome.utils.getStartOfDayMinutes
import java.time.DayOfWeek

/**
 * Returns the last entry, in list order, with a level strictly below timeInMinutes, or else the
 * last entry. Returns null only for an empty list.
 */
fun <T: TimerWeeklyEntry> List<T>.findLastBefore(timeInMinutes: Int): T? {
    return this.lastOrNull { it.level < timeInMinutes } ?: this.lastOrNull()
}

/**
 * The interval is half-open: an entry at the day's end minutes belongs to the next day.
 */
fun <T: TimerWeeklyEntry> List<T>.entriesOfDay(day: DayOfWeek): List<T> {
    return this.filter { day.getStartOfDayMinutes() <= it.level && it.level < day.getEndOfDayMinutes() }
}

fun List<TimerWeeklyEntry>.entriesOfDayRelative(day: DayOfWeek): List<TimerWeeklyEntry> {
    // Levels are shifted to minutes within the day, and each entry is rebuilt with the same title,
    // enabled and mode.
    return this.entriesOfDay(day)
        .map { TimerWeekly(it.title, it.level - day.getStartOfDayMinutes(), isOn = it.enabled, temperaturePreset = it.mode) }
}

/**
 * Mirrors findLastBefore: returns the first entry strictly after timeInMinutes, or else the first
 * entry.
 */
fun <T: TimerWeeklyEntry> List<T>.findFirstAfter(timeInMinutes: Int): T? {
    return this.firstOrNull { it.level > timeInMinutes } ?: this.firstOrNull()
}

fun <T: TimerWeeklyEntry> List<T>.sortedByTime(): List<T> = this.sortedBy { it.level }

/**
 * An empty set yields one off entry at minute 0. Each range gives an on entry at range.maximum and
 * an off entry at range.minimum, both taken via toInt. The output follows set iteration order and
 * is not sorted.
 */
fun Set<Range<Boolean>>.fromBooleanSwitches(subDeviceId: String): List<TimerWeeklyEntry> {
    val timers = mutableListOf<TimerWeekly>()
    if (this.isEmpty()) {
        timers.add(
            TimerWeekly(
                subDeviceId = subDeviceId,
                timeInMinutesYTD = 0,
                temperaturePreset = null,
                isOn = false
            ))
    } else {
        this.forEach { range ->
            timers.add(
                TimerWeekly(
                    subDeviceId = subDeviceId,
                    timeInMinutesYTD = range.maximum.toInt(),
                    temperaturePreset = null,
                    isOn = true
                ))
            if (range.minimum < 1440) {
                // a range ending at the end of the day gets no end marker
                timers.add(
                    TimerWeekly(
                        subDeviceId = subDeviceId,
                        timeInMinutesYTD = range.minimum.toInt(),
                        temperaturePreset = null,
                        isOn = false
                    ))
            }
        }
    }
    return timers
}

/**
 * Same layout as fromBooleanSwitches, with COMFORT at range.maximum, REDUCED at range.minimum and
 * in the empty case, and isOn left null.
 */
fun Set<Range<ThermostatMode>>.fromLevelSwitches(subDeviceId: String): List<TimerWeeklyEntry> {
    val timers = mutableListOf<TimerWeekly>()
    if (this.isEmpty()) {
        timers.add(
            TimerWeekly(
                subDeviceId = subDeviceId,
                timeInMinutesYTD = 0,
                temperaturePreset = ThermostatMode.REDUCED,
                isOn = null
            ))
    } else {
        this.forEach { range ->
            timers.add(
                TimerWeekly(
                    subDeviceId = subDeviceId,
                    timeInMinutesYTD = range.maximum.toInt(),
                    temperaturePreset = ThermostatMode.COMFORT,
                    isOn = null
                ))
            if (range.minimum < 1440) {
                // a range ending at the end of the day gets no end marker
                timers.add(
                    TimerWeekly(
                        subDeviceId = subDeviceId,
                        timeInMinutesYTD = range.minimum.toInt(),
                        temperaturePreset = ThermostatMode.REDUCED,
                        isOn = null
                    ))
            }
        }
    }
    return timers
}
