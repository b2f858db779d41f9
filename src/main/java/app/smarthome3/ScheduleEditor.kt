/*
 * Merges a one-day schedule edit into a week-long list of timed switch entries, for both on/off
 * timers and comfort/reduced thermostat timers. The two public functions wrap device entries as
 * ScheduleEntry subclasses and pass a matching entry factory to mergeSchedules. mergeSchedules
 * validates the one-day inputs, spreads the edited day onto the affected weekdays, merges each
 * weekday with the original week in mergeByDay, and then drops entries that do not change state.
 * Week entries count minutes across the whole week, while the one-day inputs count minutes within
 * a day and are shifted by each day's start minutes.
 */
package app.smarthome3

import app.automation.TimerWeeklyEntry
import app.automation.TimerWeeklyEntry.ThermostatMode
import de.zalriza.android.smarthome.utils.getStartOfDayMinutes
import java.time.DayOfWeek
import java.util.SortedMap

object ScheduleEditor {
    private fun newEntry(subDeviceId: String, timeInMinutes: Int, comfort: Boolean?): ScheduleEntry {
        return TimerWeeklyItem(subDeviceId, timeInMinutes, comfort)
    }

    /**
     * Keeps the boolean convention for callers: true becomes COMFORT, false becomes REDUCED and
     * null stays null.
     */
    private fun newLevelEntry(subDeviceId: String, timeInMinutes: Int, comfort: Boolean?): ScheduleEntry {
        return ExtendedTimerItem(subDeviceId, timeInMinutes, when (comfort) {
            null -> null
            true -> ThermostatMode.COMFORT
            false -> ThermostatMode.REDUCED
        })
    }

    /**
     * Builds the entry list for every weekday, Monday first. A day present in scheduleToMergeByDay
     * drops its original entries and takes the edited ones. Any other day keeps its original
     * entries. In both cases a start-of-day entry is added when the day's first entry is not
     * already at its start, so that each day carries its own starting state. Every list in
     * scheduleToMergeByDay must be non-empty, and originalScheduleByDay must hold a list for every
     * day.
     */
    private fun mergeByDay(
        scheduleToMergeByDay: Map<DayOfWeek, List<ScheduleEntry>>,
        originalScheduleByDay: SortedMap<DayOfWeek, List<ScheduleEntry>>,
        originalFullSchedule: List<ScheduleEntry>,
        createEntry: (subDeviceId: String, timeInMinutes: Int, comfort: Boolean?) -> ScheduleEntry,
    ): Map<DayOfWeek, List<ScheduleEntry>> {
        val mergedSchedules = mutableMapOf<DayOfWeek, List<ScheduleEntry>>()

        DayOfWeek.entries.forEach { day ->
            if (scheduleToMergeByDay.containsKey(day)) {
                // The non-null assertion and first() hold because mergeSchedules only maps days
                // with entries, and those entries are sorted, so this is the day's earliest edited
                // entry.
                val firstOfEditedEntries = scheduleToMergeByDay[day]!!.first()
                val title = firstOfEditedEntries.title

                // if there is a start of day entry in the edited schedule, use that
                // or if there is a start entry in the original schedule, create a version for this day and use that
                // or else, create a new start of day entry with comfort=false
                val finalScheduleOfDay = if (firstOfEditedEntries.level != day.getStartOfDayMinutes()) {
                    // The new start entry copies the original first entry's comfort only when it
                    // differs from the edited first entry's; otherwise, including an empty
                    // original day, it is false. Example: edited first entry at 480 with true,
                    // original first entry false, gives a start entry with false.
                    val firstOfExistingEntries = originalScheduleByDay[day]?.firstOrNull()
                    val entry = if (firstOfExistingEntries != null && firstOfEditedEntries.comfort != firstOfExistingEntries.comfort) {
                        createEntry(title, day.getStartOfDayMinutes(), firstOfExistingEntries.comfort)
                    } else {
                        createEntry(title, day.getStartOfDayMinutes(), false)
                    }
                    scheduleToMergeByDay[day]!! + entry
                } else {
                    scheduleToMergeByDay[day]!!
                }

                mergedSchedules[day] = finalScheduleOfDay.sortedByTime()
            } else {
                // day is not touched by the edited schedule
                val originalDaySchedule = originalScheduleByDay[day]!!
                val firstOfExistingEntries = originalDaySchedule.firstOrNull()

                // last entry before the day, yesterdays latest state, should be end-of-day point
                val lastEntryBeforeTheDay = if (firstOfExistingEntries == null) {
                    // With no entries on this day, the state carried in is the last entry before
                    // the day start. findLastBefore falls back to the list's last entry, which
                    // wraps round from the week's end. It reads list order, so
                    // originalFullSchedule must be sorted by level.
                    val originalFallbackSchedule = originalFullSchedule
                    originalFallbackSchedule.findLastBefore(day.getStartOfDayMinutes())
                } else if (firstOfExistingEntries.level != day.getStartOfDayMinutes()) {
                    // The first entry starts after the day start, so the earlier part of the day
                    // keeps the state of the preceding entry, which may come from an earlier day
                    // or from the week's end.
                    originalFullSchedule.findLastBefore(firstOfExistingEntries.level)
                } else {
                    null
                }

                // if there is a latest state from a previous day, create a start-of-day entry
                val mergedSchedule = if (lastEntryBeforeTheDay != null) {
                    // lastEntryBeforeTheDay is null only when the day already starts with an entry
                    // or the full schedule is empty.
                    originalDaySchedule + createEntry(lastEntryBeforeTheDay.title, day.getStartOfDayMinutes(), lastEntryBeforeTheDay.comfort)
                } else {
                    originalDaySchedule
                }

                mergedSchedules[day] = mergedSchedule.sortedByTime()
            }
        }

        // toSortedMap orders days Monday to Sunday, so the flatten in mergeSchedules yields
        // entries in week order.
        return mergedSchedules.toSortedMap()
    }

    /**
     * Receives the whole week from mergeSchedules. Null comfort counts as "not true", so a list
     * mixing true and null reaches the filtering loop.
     */
    private fun removeRedundant(schedule: List<ScheduleEntry>): List<ScheduleEntry> {
        if (schedule.isEmpty()) {
            return emptyList()
        } else if (schedule.size == 1 && schedule.first().comfort == false) {
            // unnecessary end or start marker which just denotes end by comfort=false
            return emptyList()
        } else if (schedule.isNotEmpty() && schedule.none { it.comfort != true }) {
            // A schedule which is all true must be a sign of "schedule always on".
            // We need to keep one event which indicates this, otherwise this schedule would be skipped
            return listOf(schedule.first())
        } else {
            // remove switch points which dont change the state
            val filteredSchedule = mutableListOf<ScheduleEntry>()
            // The first entry is compared with the last one, so the wrap from the week's end
            // counts. Example: false at 0, true at 480, true at 600, false at 1020 keeps only true
            // at 480 and false at 1020. Several entries that are all false keep none.
            schedule.forEachIndexed { index, scheduleEntry ->
                val previousScheduleEntry: ScheduleEntry = if (index == 0) {
                    schedule.last()
                } else {
                    schedule[index - 1]
                }

                if (previousScheduleEntry.comfort != scheduleEntry.comfort) {
                    filteredSchedule.add(scheduleEntry)
                }
            }
            return filteredSchedule
        }
    }

    /**
     * Spreads the edited one-day schedule onto weekdays by adding each day's start minutes to
     * every level. Days in both sets, and days only in the edited set, get the edited entries.
     * Days only in the original set get one false start-of-day entry, and only when the original
     * one-day schedule is non-empty and every paired entry overlaps; otherwise they keep their
     * original entries in mergeByDay.
     */
    private fun buildEditedEntries(
        originalDays: List<DayOfWeek>,
        editedDays: List<DayOfWeek>,
        editedSchedule: List<ScheduleEntry>,
        originalSchedule: List<ScheduleEntry>,
        originalDaysWithSchedule: Pair<Set<DayOfWeek>, List<ScheduleEntry>>,
        createEntry: (subDeviceId: String, timeInMinutes: Int, comfort: Boolean?) -> ScheduleEntry,
    ): List<ScheduleEntry> {
        val builtEntries = mutableListOf<ScheduleEntry>()

        // List equality depends on order; the same days in another order take the else branch,
        // which produces the same entries through possiblyChangedDays.
        if (originalDays == editedDays) {
            editedSchedule.forEach { scheduleEntry ->
                originalDays.forEach { day ->
                    builtEntries.add(createEntry(scheduleEntry.title, scheduleEntry.level + day.getStartOfDayMinutes(), scheduleEntry.comfort))
                }
            }
        } else {
            val addedDays = editedDays - originalDays.toSet()
            if (addedDays.isNotEmpty()) {
                editedSchedule.forEach { scheduleEntry ->
                    addedDays.forEach { day ->
                        builtEntries.add(createEntry(scheduleEntry.title, scheduleEntry.level + day.getStartOfDayMinutes(), scheduleEntry.comfort))
                    }
                }
            }

            val removedDays = originalDays - editedDays.toSet()
            if (removedDays.isNotEmpty() && originalDaysWithSchedule.second.isNotEmpty()) {
                // if all points of schedule are the same between original ans edited schedule -> apply cold until beginning of the day for the remove days.
                val originalToEditedMap =
                    originalSchedule.zip(editedSchedule) { originalScheduleEntry, editedScheduleEntry ->
                        originalScheduleEntry to editedScheduleEntry
                    }
                // zip stops at the shorter list, so extra entries are not compared, and an empty
                // edited schedule counts as identical.
                val allTimeframesIdentical = originalToEditedMap.none { !(it.first.overlaps(it.second)) }

                if (allTimeframesIdentical) {
                    // first() holds because of the isNotEmpty check above.
                    val subDeviceIdToUse = originalDaysWithSchedule.second.first().title
                    removedDays.forEach { day ->
                        builtEntries.add(
                            createEntry(
                                subDeviceIdToUse,
                                day.getStartOfDayMinutes(),
                                false
                            )
                        )
                    }
                }
            }

            val possiblyChangedDays = originalDays.filter { it in editedDays }
            if (possiblyChangedDays.isNotEmpty()) {
                editedSchedule.forEach { scheduleEntry ->
                    possiblyChangedDays.forEach { day ->
                        builtEntries.add(createEntry(scheduleEntry.title, scheduleEntry.level + day.getStartOfDayMinutes(), scheduleEntry.comfort))
                    }
                }
            }
        }

        return builtEntries.sortedByTime()
    }

    /**
     * Every level in both one-day schedules must lie between 0 and 1440 inclusive; otherwise check
     * throws IllegalStateException listing both schedules. originalFullSchedule uses week minutes
     * and is not checked.
     */
    private fun mergeSchedules(
        originalFullSchedule: List<ScheduleEntry>,
        originalDaysWithSchedule: Pair<Set<DayOfWeek>, List<ScheduleEntry>>,
        editedDaysWithSchedule: Pair<Set<DayOfWeek>, List<ScheduleEntry>>,
        createEntry: (subDeviceId: String, timeInMinutes: Int, comfort: Boolean?) -> ScheduleEntry
    ): List<ScheduleEntry> {
        val originalSchedule = originalDaysWithSchedule.second
        val editedSchedule = editedDaysWithSchedule.second

        check(originalSchedule.none { it.level < 0 || it.level > 24 * 60 } && editedSchedule.none { it.level < 0 || it.level > 24 * 60 }) {
            """Schedules must be based on one day only and times must be within 0 and 1440 minutes!
                |originalSchedule: $originalSchedule
                |editedSchedule: $editedSchedule
            """.trimMargin()
        }

        val builtEntries = buildEditedEntries(
            originalDaysWithSchedule.first.toList(),
            editedDaysWithSchedule.first.toList(),
            editedSchedule,
            originalSchedule,
            originalDaysWithSchedule,
            createEntry)

        val originalFullScheduleByDay: SortedMap<DayOfWeek, List<ScheduleEntry>> =
            DayOfWeek.entries.associateWith { day ->
                originalFullSchedule.entriesOfDay(day)
            }.toSortedMap()

        // Only days that received built entries enter this map, and these are exactly the days
        // that mergeByDay replaces.
        val scheduleToMergeByDay = DayOfWeek.entries.mapNotNull { day ->
            val dayEntries = builtEntries.entriesOfDay(day)
            if (dayEntries.isEmpty()) null else day to dayEntries
        }.toMap()

        val finalScheduleByDay = mergeByDay(
            scheduleToMergeByDay,
            originalFullScheduleByDay,
            originalFullSchedule,
            createEntry)

        val finalSchedule = finalScheduleByDay.values.flatten()

        // Redundancy is checked across the whole week, so an entry that repeats the state carried
        // over from the previous day is dropped too.
        return removeRedundant(finalSchedule)
    }

    /**
     * Merge [originalSchedule] with [editedSchedule]
     * for the days:
     * first Pair - appliedDays - to which [originalSchedule] should be applied.
     * second Pair - editedDays - to which [editedSchedule] should be applied.
     */
    fun mergeBooleanSchedules(
        originalFullSchedule: List<TimerWeeklyEntry>,
        originalDaysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>>,
        editedDaysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>>
    ): List<TimerWeeklyEntry> {
        return mergeSchedules(
            originalFullSchedule.map { TimerWeeklyItem.fromState(it) },
            originalDaysWithSchedule.first to originalDaysWithSchedule.second.map { TimerWeeklyItem.fromState(it) },
            editedDaysWithSchedule.first to editedDaysWithSchedule.second.map { TimerWeeklyItem.fromState(it) },
            { s, i, b ->  newEntry(s, i, b) }
        ).map { it.toDeviceEntry() }
    }

    /**
     * Same flow as mergeBooleanSchedules, but entries are wrapped as ExtendedTimerItem and new
     * ones get a ThermostatMode.
     */
    fun mergeLevelSchedules(
        originalFullSchedule: List<TimerWeeklyEntry>,
        originalDaysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>>,
        editedDaysWithSchedule: Pair<Set<DayOfWeek>, List<TimerWeeklyEntry>>
    ): List<TimerWeeklyEntry> {
        return mergeSchedules(
            originalFullSchedule.map { ExtendedTimerItem.fromState(it) },
            originalDaysWithSchedule.first to originalDaysWithSchedule.second.map { ExtendedTimerItem.fromState(it) },
            editedDaysWithSchedule.first to editedDaysWithSchedule.second.map { ExtendedTimerItem.fromState(it) },
            { s, i, c -> newLevelEntry(s, i, c) }
        ).map { it.toDeviceEntry() }
    }
}
