package app.heating

import app.automation.TimerWeeklyEntry
import app.automation.TimerWeeklyEntry.ThermostatMode
import app.smarthome3.entriesOfDay
import app.smarthome3.findFirstAfter
import app.smarthome3.findLastBefore
import app.smarthome3.sortedByTime
import app.thermostat2.ThermostatTemperatureMapper
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.compose.config.TimelineEntry
import de.zalriza.android.smarthome.details.utils.minuteOfWeek
import de.zalriza.android.smarthome.utils.getEndOfDayMinutes
import de.zalriza.android.smarthome.utils.getStartOfDayMinutes
import schedule.ScheduleRingTimeframe
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoField
import java.util.TimeZone

/**
 * Generates a set of color time slots for comfort thermostat entries of one day.
 *
 * @receiver The list of thermostat entries.
 * @param [dayOfWeek] The day of the week to generate the time slots for.
 * @param [comfortColorRes] The color resource for comfort.
 * @return The set of one [ScheduleRingTimeframe] for each comfort [TimelineEntry] or an empty set if there are no entries.
 */
fun List<TimerWeeklyEntry>?.getComfortTimeSlots(
    dayOfWeek: DayOfWeek,
    comfortColorRes: Int,
): Set<ScheduleRingTimeframe<ThermostatMode>> {
    // A set of zero as the reduced color is only a placeholder, as reduced slots are filtered out
    // below.
    if (isNullOrEmpty()) return emptySet()
    val schedule = getPresetSchedule(dayOfWeek, comfortColorRes, NO_COLOR) ?: return emptySet()

    return schedule.entries
        ?.filter { it.data == ThermostatMode.COMFORT }
        ?.map {
            val colorRes = comfortColorRes
            val mode = it.data!!
            // The startTime and endTime operands throw if a comfort slot has a null start or end.
            ScheduleRingTimeframe(it.startTime!!, it.endTime!!, colorRes, mode)
        }
        ?.toSet()
        ?: emptySet()
}

/**
 * Builds the on/off schedule of one day.
 */
fun List<TimerWeeklyEntry>?.getOnOffSchedule(
    dayOfWeek: DayOfWeek,
    onColorRes: Int,
    offColorRes: Int,
    userSetColorRes: Int? = null,
    localDateTime: LocalDateTime = LocalDateTime.now(),
): TimelineEntryData<Boolean>? = buildSchedule(
    dayOfWeek = dayOfWeek,
    localDateTime = localDateTime,
    valueAndColor1 = Pair(true, onColorRes),
    valueAndColor2 = Pair(false, offColorRes),
    compareValue1 = { entry, value -> entry.enabled == value },
    compareValue2 = { entry, value -> entry.enabled == value },
    userSetColorRes = userSetColorRes
)

/**
 * Builds the comfort/reduced schedule of one day, including the boost/anti-freeze entry if one is active.
 */
fun List<TimerWeeklyEntry>?.getPresetSchedule(
    dayOfWeek: DayOfWeek,
    comfortColorRes: Int,
    reducedColorRes: Int,
    userSetColorRes: Int? = null,
    boostEndTime: Long? = null,
    antiFreezeEndTime: Long? = null,
): TimelineEntryData<ThermostatMode>? = buildSchedule(
    dayOfWeek = dayOfWeek,
    localDateTime = LocalDateTime.now(),
    valueAndColor1 = Pair(ThermostatMode.COMFORT, comfortColorRes),
    valueAndColor2 = Pair(ThermostatMode.REDUCED, reducedColorRes),
    compareValue1 = { entry, preset -> entry.mode == preset },
    compareValue2 = { entry, preset -> entry.mode == preset },
    userSetColorRes = userSetColorRes,
    createSpecialEntry = {
        createBoostEntry(boostEndTime, antiFreezeEndTime)
    }
)

/**
 * Creates the special timeline entry for boost/anti-freeze mode.
 */
private fun createBoostEntry(boostEndTime: Long?, antiFreezeEndTime: Long?): TimelineEntry<ThermostatMode>? {
    if (boostEndTime == null && antiFreezeEndTime == null) return null

    val minutesNow = LocalTime.now().get(ChronoField.MINUTE_OF_DAY)

    val (endMinutes, temperatureRes) = if(boostEndTime != null) {
        // 254 is the boost code; only the minute of day of the end time is used, so its date is
        // dropped.
        LocalDateTime.ofInstant(Instant.ofEpochMilli(boostEndTime), TimeZone.getDefault().toZoneId()).get(ChronoField.MINUTE_OF_DAY) to ThermostatTemperatureMapper.getTemperatureResource(254)
    } else {
        val endTimeTemp = antiFreezeEndTime!!
        // 253 is the anti-freeze code; only reached when no boost end time is given, so boost wins
        // when both are set.
        LocalDateTime.ofInstant(Instant.ofEpochMilli(endTimeTemp), TimeZone.getDefault().toZoneId()).get(ChronoField.MINUTE_OF_DAY) to ThermostatTemperatureMapper.getTemperatureResource(253)
    }

    // An end minute earlier in the day than now is drawn to midnight instead.
    return if (minutesNow <= endMinutes)
        TimelineEntry(startTime = null, endTime = endMinutes, colorResId = temperatureRes, data = null)
    else
        TimelineEntry(startTime = null, endTime = 24 * 60, colorResId = temperatureRes, data = null)
}

/**
 * Builds the timeline of one day from the entries, coloring each slot with the color of the value it matches.
 * With [userSetColorRes], a slot for a user-set state that differs from the schedule is added.
 */
private fun <T> List<TimerWeeklyEntry>?.buildSchedule(
    dayOfWeek: DayOfWeek,
    localDateTime: LocalDateTime,
    valueAndColor1: Pair<T, Int>,
    valueAndColor2: Pair<T, Int>,
    compareValue1: (entry: TimerWeeklyEntry, compareTo: T) -> Boolean,
    compareValue2: (entry: TimerWeeklyEntry, compareTo: T) -> Boolean,
    userSetColorRes: Int? = null,
    createSpecialEntry: (() -> TimelineEntry<T>?)? = null,
): TimelineEntryData<T>? {
    // Without entries there is no timeline to build, so callers get null rather than an empty
    // schedule.
    if (isNullOrEmpty()) return null
    val timeline = mutableListOf<TimelineEntry<T>>()

    val startMinutes = dayOfWeek.getStartOfDayMinutes()
    val endMinutes = dayOfWeek.getEndOfDayMinutes()
    val sortedEntries = sortedByTime()
    val entriesOfDay = sortedEntries.entriesOfDay(dayOfWeek)
    // A day without its own entries keeps the state of the last entry before it, so that entry
    // colors the whole day; with no earlier entry the timeline stays empty.
    if (entriesOfDay.isEmpty()) {
        val previousEntry = sortedEntries.findLastBefore(startMinutes)
        if (previousEntry != null) {
            val (value, color) = if (compareValue1(previousEntry, valueAndColor1.first)) { valueAndColor1 } else { valueAndColor2 }
            timeline.add(TimelineEntry(0, 24 * 60, color, value))
        }
    } else {
        entriesOfDay.forEachIndexed { i, entry ->
            val (value, color) = if (compareValue1(entry, valueAndColor1.first)) {
                valueAndColor1
            } else {
                valueAndColor2
            }
            // Entry levels are minutes of the week, so subtracting the day start gives minutes
            // within the day, e.g. level 1500 on a day starting at 1440 gives 60.
            val startTime = entry.level - startMinutes
            val endTime =
                if (i == entriesOfDay.lastIndex) 24 * 60 else entriesOfDay[i + 1].level - startMinutes
            timeline.add(TimelineEntry(startTime, endTime, color, value))

            // If first entry starts later than the day starts, add an earlier entry with the opposite preset
            if (i == 0 && startTime > 0) {
                // The slot before the first entry gets the other value, since the first entry of
                // the day switches away from it.
                val (value, color) = if (compareValue1(entry, valueAndColor1.first)) {
                    valueAndColor2
                } else {
                    valueAndColor1
                }
                timeline.add(TimelineEntry(0, startTime, color, value))
            }
        }
    }

    if (userSetColorRes != null) {
        // The most recent entry determines the mode in any case
        val mostRecentEntry = sortedEntries.findLastBefore(localDateTime.minuteOfWeek())
        // If the mode of the schedule is the same as the user selected mode, no special entry is needed
        if (mostRecentEntry != null && ((compareValue1(mostRecentEntry, valueAndColor1.first) && valueAndColor1.second != userSetColorRes) || (compareValue2(mostRecentEntry, valueAndColor2.first) && valueAndColor2.second != userSetColorRes))) {
            // Without a later entry to end it, no user-set slot is added and the slots keep their
            // ends.
            sortedEntries.findFirstAfter(localDateTime.minuteOfWeek())?.let {
                val endTime =
                    if (it.level in startMinutes..endMinutes) it.level - startMinutes else 24 * 60
                timeline.add(
                    TimelineEntry(
                        startTime = null,
                        endTime = endTime,
                        colorResId = userSetColorRes,
                        data = null
                    )
                )
                // The slot starting at the most recent entry loses its end
                timeline.replaceAll { timelineEntry ->
                    val shiftedStartTime =
                        if (mostRecentEntry.level in startMinutes..endMinutes) mostRecentEntry.level - startMinutes else 0
                    // Slots with a null start, such as the user-set slot, are never changed here.
                    if (timelineEntry.startTime != null && timelineEntry.startTime!! == shiftedStartTime) {
                        TimelineEntry(
                            startTime = timelineEntry.startTime,
                            endTime = null,
                            colorResId = timelineEntry.colorResId,
                            data = timelineEntry.data
                        )
                    } else timelineEntry
                }
            }
        }
    }

    // The special entry is built after the timeline and is not merged into it.
    val specialEntry = createSpecialEntry?.invoke()
    return TimelineEntryData(
        entries = timeline,
        specialModeEntry = specialEntry
    )
}

/**
 * Placeholder color for the value whose slots are filtered out and never shown.
 */
private const val NO_COLOR = 0

/**
 * Generates a set of color time slots for 'on' thermostat entries of one day.
 *
 * @receiver The list of thermostat entries.
 * @param [dayOfWeek] The day of the week to generate the time slots for.
 * @param [onColorRes] The color resource for 'on'.
 * @return The set of one [ScheduleRingTimeframe] for each 'on' [TimelineEntry] or an empty set if there are no entries.
 */
fun List<TimerWeeklyEntry>?.getOnTimeSlots(
    dayOfWeek: DayOfWeek,
    onColorRes: Int,
): Set<ScheduleRingTimeframe<Boolean>> {
    if (isNullOrEmpty()) return emptySet()
    // Off slots are dropped below, so their color is never used.
    val schedule = getOnOffSchedule(dayOfWeek, onColorRes, NO_COLOR) ?: return emptySet()

    return schedule.entries
        ?.filter { it.data == true }
        ?.map {
            val colorRes = onColorRes
            val mode = it.data!!
            // The startTime and endTime operands throw if an 'on' slot has a null start or end.
            ScheduleRingTimeframe(it.startTime!!, it.endTime!!, colorRes, mode)
        }
        ?.toSet()
        ?: emptySet()
}
