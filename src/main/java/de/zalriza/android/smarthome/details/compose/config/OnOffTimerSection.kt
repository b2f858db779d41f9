/*
 * Renders the on-off timer section of a device details screen from a view model's state flow, and
 * keeps it current by passing the wall-clock time into the view model on each system time tick.
 * The public composable collects the section data, registers the tick receiver and hands the data
 * to a scaffold, which decides whether timer details appear at all. The content always shows a
 * header whose button opens timer editing for the sub-device. When details are shown, it
 * dispatches on the timer mode to one mode-specific composable, which reads only its own
 * change-info object. Those composables format clock times in the user's 12- or 24-hour setting
 * and pick plural resources for durations.
 */
package de.zalriza.android.smarthome.details.compose.config

import app.automation.TimerData
import app.automation.scheduleTypes

import android.content.Intent
import android.text.format.DateFormat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.zalriza.android.smarthome.commonviews.compose.SystemBroadcastReceiver
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeaderWithButtonEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.TimerStringIds
import de.zalriza.android.smarthome.details.utils.formatLocalizedTime
import de.zalriza.android.smarthome.details.utils.formatMediumDate
import de.zalriza.android.smarthome.details.utils.formatShortDateWithoutYear
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.ChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.CountdownChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.DailyChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.OnOffTimerSectionData
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.OnceChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.RandomChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.RhythmicChangeInfo
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel.WeeklyChangeInfo

import theme.AppTheme

import fds.textviews.FdsBody2Regular
import typography.FdsColors
import typography.FdsText

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Displays the on-off timer section of the details screen.
 */
@Composable
fun OnOffTimerSection(
    onOffTimer: OnOffTimerViewModel,
    onOpenTimerEditing: (subDeviceId: String) -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, and
    // reading value here makes this composable recompose whenever the view model emits new section
    // data.
    val sectionData = onOffTimer.sectionDataFlow.collectAsStateWithLifecycle().value

    // The system sends ACTION_TIME_TICK once per minute, so time-relative texts such as today,
    // tomorrow or countdown values get a fresh clock reading about every minute while this
    // composable is in composition.
    SystemBroadcastReceiver(
        Intent.ACTION_TIME_TICK,
        onSystemEvent = { intent -> onTimeTick(onOffTimer, intent) },
        flags = receiverExportedFlag
    )

    OnOffTimerSectionScaffold(
        sectionData = sectionData,
        onOpenTimerEditing = onOpenTimerEditing
    )
}

/**
 * The intent contents are ignored; only the current local date-time is forwarded, and the view
 * model is expected to recompute its change infos from it, which then arrive back through
 * sectionDataFlow.
 */
private fun onTimeTick(viewModel: OnOffTimerViewModel, intent: Intent?) {
    val now = LocalDateTime.now()
    viewModel.updateDateTime(now)
}

@Composable
private fun OnOffTimerSectionScaffold(
    sectionData: OnOffTimerSectionData,
    onOpenTimerEditing: (subDeviceId: String) -> Unit
) {
    // Timer details are shown only when the mode is contained in scheduleTypes; a null mode, or a
    // mode outside that collection, leaves just the header entry.
    val showsTimerInfo = scheduleTypes.contains(sectionData.timerMode)

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.onOffSectionBackground()
    ) {
        OnOffTimerSectionContent(
            sectionData = sectionData,
            onOpenTimerEditing = onOpenTimerEditing,
            showTimerInfo = showsTimerInfo
        )
    }
}

@Composable
private fun OnOffTimerSectionContent(
    sectionData: OnOffTimerSectionData,
    onOpenTimerEditing: (subDeviceId: String) -> Unit,
    showTimerInfo: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The positional true fills the third parameter of the header entry. The button label
        // falls back to an empty string when the mode or its name resource is null, and a click
        // does nothing while subDeviceId is null.
        metaDataHeaderWithButtonEntry(
            title = stringResource(DetailsStrings.onOffTimerTitle),
            subtitle = stringResource(DetailsStrings.onOffTimerDescription),
            true,
            buttonText = sectionData.timerMode?.nameResId?.let { stringResource(it) }.orEmpty(),
            onButtonClick = { sectionData.subDeviceId?.let { onOpenTimerEditing(it) } }
        )

        if (showTimerInfo) {
            sectionDivider()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.contentPadding)
                    .padding(top = AppTheme.dimens.sectionSpacing, bottom = AppTheme.dimens.contentPadding)
            ) {
                // A mode that passes the scheduleTypes check but has no branch here still draws
                // the divider and an empty padded box.
                when (sectionData.timerMode) {
                    TimerData.TimerMode.WEEKLY -> WeeklyTimerInfo(
                        sectionData.timelineEntryData,
                        sectionData.weeklyChangeInfo
                    )

                    TimerData.TimerMode.DAILY -> DailyTimerInfo(sectionData.dailyChangeInfo)
                    TimerData.TimerMode.ONCE -> OnceTimerInfo(sectionData.onceChangeInfo)
                    TimerData.TimerMode.COUNTDOWN -> CountdownTimerInfo(sectionData.countdownChangeInfo)
                    TimerData.TimerMode.RHYTHMIC -> RhythmicTimerInfo(sectionData.rhythmicChangeInfo)
                    TimerData.TimerMode.RANDOM -> RandomTimerInfo(sectionData.randomChangeInfo)
                    else -> {}
                }
            }
        }
    }
}

@Composable
private fun OnceTimerInfo(onceChangeInfo: OnceChangeInfo?) {
    // The user's system clock setting selects the pattern below: "H:mm" gives 19:05, while "h:mm
    // a" gives 7:05 PM.
    val is24h = DateFormat.is24HourFormat(LocalContext.current)
    onceChangeInfo ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        // Each missing field ends the column early, so partial data renders only the lines built
        // so far; for example, a null changeTime shows the date line without the time line.
        val isOn = onceChangeInfo.isTurningOn ?: return@Column
        val date = onceChangeInfo.changeDate ?: return@Column
        val dateStr = date.formatMediumDate()
        val dayInfoText = if (isOn) {
            stringResource(DetailsStrings.onceTurnOnDate, dateStr)
        } else {
            stringResource(DetailsStrings.onceTurnOffDate, dateStr)
        }
        FdsText(dayInfoText, padding = PaddingValues(0.dp))
        Spacer(modifier = Modifier.height(AppTheme.dimens.textSpacing))

        val time = onceChangeInfo.changeTime ?: return@Column
        val durationBack = onceChangeInfo.toggleBack ?: return@Column
        val timeStr = time.format(
            DateTimeFormatter.ofPattern(
                if (is24h) "H:mm" else "h:mm a",
                Locale.getDefault()
            )
        )

        // Without toggle-back a fixed text is used; with toggle-back the duration in minutes is
        // required, and a null duration drops the time line.
        val toggleBackText = if (!durationBack) {
            stringResource(DetailsStrings.onceNoToggleBack)
        } else {
            val minutes = onceChangeInfo.toggleBackDurationMinutes ?: return@Column

            // The duration is truncated to its largest whole unit: 45 gives 45 minutes, 90 gives 1
            // hour, and 1500 gives 1 day, because 1500 / 1440 = 1. The count is passed both as the
            // plural quantity and as the format argument.
            when {
                minutes < 60 -> pluralStringResource(TimerStringIds.onceToggleBackMinutes, minutes, minutes)
                minutes < 1440 -> pluralStringResource(
                    TimerStringIds.onceToggleBackHours,
                    minutes / 60,
                    minutes / 60
                )

                else -> pluralStringResource(
                    TimerStringIds.onceToggleBackDays,
                    minutes / 1440,
                    minutes / 1440
                )
            }
        }
        // The same time and toggle-back texts feed either the turn-on or the turn-off template,
        // depending on the direction of the one-time change.
        val timeInfoText = if (isOn) {
            stringResource(DetailsStrings.onceTurnOnTime, timeStr, toggleBackText)
        } else {
            stringResource(DetailsStrings.onceTurnOffTime, timeStr, toggleBackText)
        }
        FdsBody2Regular(timeInfoText, padding = PaddingValues(0.dp))
    }
}

@Composable
private fun RandomTimerInfo(randomChangeInfo: RandomChangeInfo?) {
    randomChangeInfo ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        // The dates and times are formatted independently; any of them may be null and is still
        // passed to the range templates via toString().
        val fromDate = randomChangeInfo.startDate?.let { start -> start.formatShortDateWithoutYear() }
        val toDate = randomChangeInfo.endDate?.let { end -> end.formatShortDateWithoutYear() }
        val fromTime = randomChangeInfo.startTime?.let { start -> start.formatLocalizedTime() }
        val toTime = randomChangeInfo.endTime?.let { end -> end.formatLocalizedTime() }
        // Precondition: any random info supplied here has a non-null duration, otherwise the
        // non-null assertion throws during composition.
        val minutes = randomChangeInfo.duration!!
        // The plural form follows the minute count, so a duration of 1 takes the singular resource
        // form.
        val durationStr = pluralStringResource(TimerStringIds.minutes, minutes, minutes)

        FdsText(
            stringResource(DetailsStrings.randomDateRange, fromDate.toString(), toDate.toString()),
            padding = PaddingValues(0.dp)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.textSpacing))
        FdsBody2Regular(
            stringResource(
                DetailsStrings.randomTimeRange,
                fromTime.toString(),
                toTime.toString(),
                durationStr
            ),
            padding = PaddingValues(0.dp)
        )
    }
}

@Composable
private fun RhythmicTimerInfo(rhythmicChangeInfo: RhythmicChangeInfo?) {
    rhythmicChangeInfo ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        // Precondition: both on and off durations are non-null for any rhythmic info supplied
        // here, or composition throws.
        val minutesOn = rhythmicChangeInfo.onTime!!
        val minutesOff = rhythmicChangeInfo.offTime!!

        // Whole hours win over minutes: 150 minutes shows as 2 hours, since 150 / 60 = 2 and the
        // remainder is dropped, while 45 minutes shows as 45 minutes.
        val onTimeInfo = formatRhythmicDuration(minutesOn)
        val offTimeInfo = formatRhythmicDuration(minutesOff)
        FdsText(stringResource(DetailsStrings.rhythmicOnOffDurations, onTimeInfo, offTimeInfo))
    }
}

// Whole hours are shown without the remaining minutes
@Composable
private fun formatRhythmicDuration(minutes: Int): String =
    if (minutes / 60 > 0) pluralStringResource(
        TimerStringIds.hours, minutes / 60, minutes / 60
    ) else pluralStringResource(
        TimerStringIds.minutes, minutes, minutes
    )

@Composable
private fun WeeklyTimerInfo(
    timelineEntryData: TimelineEntryData<Boolean>?,
    weeklyChangeInfo: WeeklyChangeInfo?
) {
    // The 24-hour flag is read once and shared by the timeline and both change texts.
    val is24h = DateFormat.is24HourFormat(LocalContext.current)
    Column(modifier = Modifier.fillMaxWidth()) {
        // The title appears only when there is at least one of the timeline or the change texts to
        // sit under it.
        if (timelineEntryData != null || weeklyChangeInfo != null) {
            FdsText(stringResource(DetailsStrings.weeklyTimerTitle))
        }

        timelineEntryData?.let { data ->
            Timeline(data, is24Hour = is24h, hasExtraOffset = true)
        }

        // The spacer separates the change texts from the timeline, so it is added only when a
        // timeline was drawn above.
        weeklyChangeInfo?.let { weeklyChangeInfo ->
            if (timelineEntryData != null) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.timelineSpacing))
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each call returns a string resource id plus its format arguments; the current
                // change uses the current-state templates and the next change the next-state
                // templates.
                val currentChangeData = weeklyChangeInfo.currentChange.getChangeText(
                    DetailsStrings.currentOnToday,
                    DetailsStrings.currentOnTomorrow,
                    DetailsStrings.currentOnDay,
                    DetailsStrings.currentOffToday,
                    DetailsStrings.currentOffTomorrow,
                    DetailsStrings.currentOffDay,
                    is24h
                )
                val nextChangeData = weeklyChangeInfo.nextChange.getChangeText(
                    DetailsStrings.nextOnToday,
                    DetailsStrings.nextOnTomorrow,
                    DetailsStrings.nextOnDay,
                    DetailsStrings.nextOffToday,
                    DetailsStrings.nextOffTomorrow,
                    DetailsStrings.nextOffDay,
                    is24h
                )

                // The spread operator passes the argument array as the varargs of stringResource,
                // so a day-specific template gets two arguments while the others get one.
                FdsText(stringResource(currentChangeData.first, *currentChangeData.second))
                FdsBody2Regular(
                    stringResource(nextChangeData.first, *nextChangeData.second),
                    color = FdsColors.Text.secondary
                )
            }
        }
    }
}

/**
 * Selects one of six templates from the direction and the day: isTomorrow takes precedence over
 * dayOfWeek, and a null dayOfWeek without isTomorrow means today. Example: isOn true, isTomorrow
 * false, dayOfWeek FRIDAY gives the on-day template with the full standalone day name and the
 * at-time text.
 */
@Composable
private fun ChangeInfo.getChangeText(
    onTodayStringRes: Int,
    onTomorrowStringRes: Int,
    onDayStringRes: Int,
    offTodayStringRes: Int,
    offTomorrowStringRes: Int,
    offDayStringRes: Int,
    is24h: Boolean
): Pair<Int, Array<String>> {
    val timeText = time.format(
        DateTimeFormatter.ofPattern(
            if (is24h) "H:mm" else "h:mm a",
            Locale.getDefault()
        )
    )

    val atTimeText = stringResource(DetailsStrings.atTime, timeText)
    // A local val can be smart-cast after the null checks in the branches below.
    val day = dayOfWeek

    val dayOfWeekString = when {
        isOn && isTomorrow -> onTomorrowStringRes to arrayOf(atTimeText)
        isOn && day != null -> onDayStringRes to arrayOf(
            day.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
            atTimeText
        )

        isOn -> onTodayStringRes to arrayOf(atTimeText)

        // The off branches mirror the on branches; the final else covers an off change that is
        // neither tomorrow nor tied to a day, which is today.
        !isOn && isTomorrow -> offTomorrowStringRes to arrayOf(atTimeText)
        !isOn && day != null -> offDayStringRes to arrayOf(
            day.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
            atTimeText
        )

        else -> offTodayStringRes to arrayOf(atTimeText)
    }

    return dayOfWeekString
}

@Composable
private fun CountdownTimerInfo(countdownChangeInfo: CountdownChangeInfo?) {
    countdownChangeInfo ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        val totalMinutes = countdownChangeInfo.minutes ?: return@Column

        // The total is split into days, hours and minutes: 1505 gives 1505 % 60 = 5 minutes, 1505
        // % 1440 = 65 and 65 / 60 = 1 hour, and 1505 / 1440 = 1 day.
        val minutes = totalMinutes % 60
        val hours = totalMinutes % (24 * 60) / 60
        val days = totalMinutes / (24 * 60)

        // Zero-valued parts are omitted, so 120 minutes reads as just 2 hours, and a total of 0
        // leaves an empty duration string.
        val timeInfoParts = mutableListOf<String>()

        if (days > 0) {
            timeInfoParts.add(pluralStringResource(TimerStringIds.days, days, days))
        }
        if (hours > 0) {
            timeInfoParts.add(pluralStringResource(TimerStringIds.hours, hours, hours))
        }
        if (minutes > 0) {
            timeInfoParts.add(pluralStringResource(TimerStringIds.minutes, minutes, minutes))
        }

        val timeString = timeInfoParts.joinToString(", ")

        // Only an explicit true selects the turn-on texts; both false and null show the turn-off
        // texts.
        if (countdownChangeInfo.turnOn == true) {
            FdsText(stringResource(DetailsStrings.countdownTurnOn))
            FdsText(stringResource(DetailsStrings.countdownTurnOnIn, timeString))
        } else {
            FdsText(stringResource(DetailsStrings.countdownTurnOff))
            FdsText(stringResource(DetailsStrings.countdownTurnOffIn, timeString))
        }
    }
}

@Composable
private fun DailyTimerInfo(dailyChangeInfo: DailyChangeInfo?) {
    val is24h = DateFormat.is24HourFormat(LocalContext.current)
    dailyChangeInfo ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        // One pattern serves both lines; each line appears only when its time is non-null, so a
        // daily timer with only an off time shows a single line.
        val timePattern = if (is24h) "H:mm" else "h:mm a"

        dailyChangeInfo.turnOnTime?.let { time ->
            val timeText = time.format(DateTimeFormatter.ofPattern(timePattern, Locale.getDefault()))
            // The formatted time is first wrapped in the shared at-time template and then inserted
            // into the daily turn-on sentence.
            FdsText(stringResource(DetailsStrings.dailyTurnOnAt, stringResource(DetailsStrings.atTime, timeText)))
        }

        dailyChangeInfo.turnOffTime?.let { time ->
            val timeText = time.format(DateTimeFormatter.ofPattern(timePattern, Locale.getDefault()))
            FdsText(stringResource(DetailsStrings.dailyTurnOffAt, stringResource(DetailsStrings.atTime, timeText)))
        }
    }
}
