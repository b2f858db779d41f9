/*
 * Keeps a UI section model for an on/off timer device up to date by merging two inputs: the device
 * data that the repository observes, and a current-time value. `afterInit` copies repository
 * emissions into `timerDataFlow`. It then combines that flow with `timeFlow` and rebuilds the
 * whole `OnOffTimerSectionData` on every change of either one. The result is published through
 * `sectionDataFlow`. The weekly timer part is built by `buildWeeklyTimers`, which finds the
 * running state and the following state in a sorted week schedule and decides how their end days
 * are labelled relative to now.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import app.automation.TimerWeeklyEntry
import app.automation.HomeData
import app.heating.getOnOffSchedule
import app.smarthome3.findFirstAfter
import app.smarthome3.findLastBefore
import app.smarthome3.sortedByTime
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.utils.minuteOfDayToTime
import de.zalriza.android.smarthome.details.utils.minuteOfWeek
import de.zalriza.android.smarthome.details.utils.splitWeekMinute
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.LoggerFacade

/**
 * Concrete implementation of [OnOffTimerViewModel] for on/off Slice ViewModels.
 */
class OnOffTimerImpl : SliceViewModel(), OnOffTimerViewModel {

    /**
     * The time the section is computed for; as one of the two `combine` inputs, every new value
     * triggers a full rebuild. `dateTimeFlow` exposes this same flow.
     */
    private val timeFlow = MutableStateFlow(LocalDateTime.now())
    override val dateTimeFlow = timeFlow

    /**
     * Null until the repository's first emission arrives; `timerData` is its read-only view and is
     * the flow that `combine` actually reads.
     */
    private val timerDataFlow = MutableStateFlow<HomeData?>(null)
    val timerData: StateFlow<HomeData?> = timerDataFlow

    /**
     * Starts as a default `OnOffTimerSectionData`, so collectors get a value before the first
     * rebuild has run.
     */
    private val uiStateFlow = MutableStateFlow(OnOffTimerViewModel.OnOffTimerSectionData())
    override val sectionDataFlow: StateFlow<OnOffTimerViewModel.OnOffTimerSectionData> = uiStateFlow

    override fun updateDateTime(time: LocalDateTime) {
        super.updateDateTime(time)
    }

    /**
     * Called from `SliceViewModel.initialize` once scope, repository and sub-device id are set.
     * Both collectors are launched in `sliceScope` and run until that scope is cancelled.
     */
    override fun afterInit() {
        smartHomeRepository.observeSubDevice(subDeviceId)
            .onEach {
                timerDataFlow.value = it
            }
            .launchIn(sliceScope)

        // Both inputs are StateFlows that always hold a value, so this block runs at once with
        // null data. That first run publishes a section whose fields are all null.
        combine(timerData, timeFlow) { data, time ->
            val timerWeekly = data?.getScenes()
            val onOffState  = data?.getPowers()?.firstOrNull()
            val colorOn     = ColorResources.onColor
            val colorOff    = ColorResources.offColor
            val todayIsoDay = time.dayOfWeek

            // Logging for erroneous data
            val allTimersValid = timerWeekly?.all { it.enabled != null } ?: false
            // A null list counts as invalid, while an empty list passes `all()`. So the log fires
            // only when at least one entry has a null `enabled`.
            if (timerWeekly != null && !allTimersValid) LoggerFacade.instance.logVerbose(
                "OnOffTimerImpl",
                "Timer has invalid data: ${formatTimers(timerWeekly)}"
            )

            // The schedule graph and the weekly info are built only when the list exists and every
            // entry has `enabled` set; otherwise they are null. The live power state, when known,
            // is passed as its on or off colour.
            val timerGraphData = if (timerWeekly != null && allTimersValid)
                timerWeekly.getOnOffSchedule(
                    todayIsoDay,
                    colorOn,
                    colorOff,
                    onOffState?.let { if (it.isSwitchedOn) colorOn else colorOff },
                    dateTimeFlow.value
                ) else null

            val newWeeklyTimer = if (timerWeekly != null && allTimersValid)
                buildWeeklyTimers(timerWeekly, onOffState?.isSwitchedOn, time) else null
            val newDailyTimer = data?.getDeviceInfo()?.let {
                OnOffTimerViewModel.DailyChangeInfo(
                    it.turnOnTimeMinutesSinceMidnight?.let(::minuteOfDayToTime),
                    it.turnOffTimeMinutesSinceMidnight?.let(::minuteOfDayToTime)
                )
            }
            val newOnceTimer = data?.getProperties()?.let {
                // The timestamp is treated as seconds, multiplied by 1000 to get milliseconds, and
                // read in UTC. For example, 86400 gives midnight at the start of the second day
                // after the epoch.
                val dateTime = it.timestamp?.let { timestamp ->
                    Instant.ofEpochMilli(timestamp.toInt().toLong() * 1000)
                        .atZone(ZoneId.of("UTC"))
                }
                OnOffTimerViewModel.OnceChangeInfo(
                    it.turnOn,
                    dateTime?.toLocalDate(),
                    dateTime?.toLocalTime(),
                    it.toggleBack,
                    it.toggleBackTime
                )
            }
            val newCountdownTimer = data?.getHistoryData()?.let {
                OnOffTimerViewModel.CountdownChangeInfo(it.turnOn, it.minutes)
            }
            val newRhythmicTimer = data?.getNetwork()?.let {
                OnOffTimerViewModel.RhythmicChangeInfo(it.onTime, it.offTime)
            }
            val newRandomTimer = data?.getSettings()?.let {
                // Uses the same seconds-to-UTC conversion as the once timer. Only the date parts
                // of the start and end are kept, because the times of day come from `startTime`
                // and `endTime`.
                val start = it.startDate?.let { timestamp ->
                    Instant.ofEpochMilli(timestamp.toInt().toLong() * 1000)
                        .atZone(ZoneId.of("UTC"))
                }
                val end = it.endDate?.let { timestamp ->
                    Instant.ofEpochMilli(timestamp.toInt().toLong() * 1000)
                        .atZone(ZoneId.of("UTC"))
                }

                OnOffTimerViewModel.RandomChangeInfo(
                    start?.toLocalDate(),
                    end?.toLocalDate(),
                    it.startTime?.let(::minuteOfDayToTime),
                    it.endTime?.let(::minuteOfDayToTime),
                    it.minutesDuration
                )
            }

            // Each emission replaces the entire section. Each sub-timer is null when its part of
            // the device data is missing.
            val id = data?.device?.id
            val timerMode = data?.getAlarmSetting()?.timerMode
            uiStateFlow.value = OnOffTimerViewModel.OnOffTimerSectionData(
                id,
                timerMode,
                timerGraphData,
                newWeeklyTimer,
                newDailyTimer,
                newOnceTimer,
                newCountdownTimer,
                newRhythmicTimer,
                newRandomTimer
            )
        }.launchIn(sliceScope)
    }

    /**
     * Returns what is on now and until when, plus what comes next and until when. Both results are
     * derived from the sorted entries around the current minute of the week. Null or empty input
     * gives null.
     */
    private fun buildWeeklyTimers(
        timerWeekly: List<TimerWeeklyEntry>?,
        currentOnOffState: Boolean?,
        localDateTime: LocalDateTime
    ): OnOffTimerViewModel.WeeklyChangeInfo? {
        return if (timerWeekly.isNullOrEmpty()) {
            // No timers returned from repository
            null
        } else {
            val sortedTimers = timerWeekly.sortedByTime()

            val currentMinuteOfWeek = localDateTime.minuteOfWeek()

            // Get next/current timer entries
            val currentEntry = sortedTimers.findLastBefore(currentMinuteOfWeek)!!
            // Both lookups must find an entry, because a null throws here. The current state lasts
            // until `nextEntry` fires, and the next state lasts until the entry after it fires.
            val nextEntry = sortedTimers.findFirstAfter(currentMinuteOfWeek)!!

            // The live power state takes precedence over the state the schedule says should be
            // active.
            val currentState = currentOnOffState ?: currentEntry.enabled!!
            // Split mapWeek values into Pair<Day,Time> intervals
            val currentData = currentState to splitWeekMinute(nextEntry.level)
            val currentTime = currentData.second
            val nextEntryAfter = sortedTimers.findFirstAfter(nextEntry.level)!!

            val nextData = nextEntry.enabled!! to splitWeekMinute(nextEntryAfter.level)
            val nextTime = nextData.second

            val localDateTimeDayOfWeek = localDateTime.dayOfWeek
            // `DayOfWeek.plus` wraps around, so Sunday plus 1 is Monday.
            val day1 = localDateTimeDayOfWeek.plus(1)

            // True when both changes end at the same day and time, meaning the entry after
            // `nextEntry` has the same level as `nextEntry`. In that case the next change is not
            // marked as tomorrow.
            val displayCurrentRelativeDay = nextTime.first == currentTime.first && nextTime.second == currentTime.second
            val displayCurrentTomorrow = currentTime.first == day1
            val displayNextTomorrow = nextTime.first == day1 && !displayCurrentRelativeDay

            // The day is null when the change falls later today, or when it falls tomorrow (the
            // flag covers that case); otherwise it is the weekday. For example, at Monday 10:00:
            // an end of Monday 18:00 gives null and false, Tuesday 06:00 gives null and true, and
            // Thursday gives Thursday. Monday 08:00 gives Monday, because the same day with an
            // earlier time means next week.
            val currentChangeInfo = OnOffTimerViewModel.ChangeInfo(
                currentData.first,
                if (currentTime.first != localDateTimeDayOfWeek || !localDateTime.toLocalTime().isBefore(currentTime.second)) {
                    if (!displayCurrentTomorrow) {
                        currentTime.first
                    } else {
                        null
                    }
                } else {
                    null
                },
                displayCurrentTomorrow,
                currentTime.second
            )

            // Applies the same day rules to the next change, except that the tomorrow flag is
            // suppressed when `displayCurrentRelativeDay` is set.
            val nextChangeInfo = OnOffTimerViewModel.ChangeInfo(
                nextData.first,
                if (nextTime.first != localDateTimeDayOfWeek || !localDateTime.toLocalTime().isBefore(nextTime.second)) {
                    if (!displayNextTomorrow) {
                        nextTime.first
                    } else {
                        null
                    }
                } else {
                    null
                },
                displayNextTomorrow,
                nextTime.second
            )

            OnOffTimerViewModel.WeeklyChangeInfo(currentChangeInfo, nextChangeInfo)
        }
    }

    /**
     * Used only in the verbose log. Each entry is written as level-enabled and the entries are
     * joined with commas, for example "600-true,1020-false".
     */
    private fun formatTimers(timers: List<TimerWeeklyEntry>) =
        timers.joinToString(",") { formatTimer(it) }

    private fun formatTimer(timer: TimerWeeklyEntry) = "${timer.level}-${timer.enabled}"

    companion object
}
