/*
 * Builds the thermostat timer screen in Compose. The public TimerScheduleContent collects the view
 * model's UI state, shows a toast for any pending message, and passes the state with wrapped
 * callbacks to a private overload of the same name. That overload stacks three things in one
 * scrolling column: the temperature settings, a timetable card per group of days (shown only when
 * a scheduled timer exists) and the timer settings. Temperature callbacks reach the view model
 * only when the state carries a box id, while navigation callbacks pass straight through.
 * Timetable cards format comfort periods using the device's 12/24-hour setting.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.text.format.DateFormat
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.automation.TimerWeeklyEntry
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.compose.config.Timeline
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.formatMinuteOfDay
import de.zalriza.android.smarthome.details.viewmodel.configuration.TemperatureSettingsUiState
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerViewModel
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import fds.textviews.TextBody
import fds.textviews.h4Regular
import theme.AppTheme
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Stateless layout that draws only from the given state and forwards user actions through the
 * lambdas. The start, end, low and high callbacks are wired to the comfort increase, comfort
 * decrease, energy-saving increase and energy-saving decrease slots of TemperatureSettingsSection,
 * in that order.
 */
@Composable
private fun TimerScheduleContent(
    state: TemperatureSettingsUiState,
    innerPadding: PaddingValues,
    onStartTempChanged: (Float) -> Unit,
    onEndTempChanged: (Float) -> Unit,
    onLowTempChanged: (Float) -> Unit,
    onHighTempChanged: (Float) -> Unit,
    onNavigateToThermostatTemperatureLock: () -> Unit,
    onNavigateToScheduleEditing: (Set<DayOfWeek>) -> Unit,
    onNavigateToEditState: () -> Unit,
    onNavigateToPreHeating: () -> Unit,
) {
    // Padding is applied after verticalScroll, so the inner padding belongs to the scrolled
    // content and moves with it rather than staying fixed around the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(innerPadding),
    ) {
        TemperatureSettingsSection(
            uiState = state,
            onIncreaseComfort = onStartTempChanged,
            onDecreaseComfort = onEndTempChanged,
            onIncreaseEnergySaving = onLowTempChanged,
            onDecreaseEnergySaving = onHighTempChanged,
            onClickEditRange = onNavigateToThermostatTemperatureLock,
            modifier = Modifier.padding(top = AppTheme.spacing.large),
        )

        // Without a scheduled timer the whole timetable block is skipped, and heatingScheduleMap
        // is never read.
        if (state.hasScheduledTimer) {
            TimeTableSection(
                title = state.name,
                schedules = state.heatingScheduleMap,
                onNavigateToScheduleEditing = { days ->
                    onNavigateToScheduleEditing(days)
                },
            )
        }

        TimerSettingsSection(
            state = state,
            onNavigateToEditState = onNavigateToEditState,
            onNavigateToPreHeating = onNavigateToPreHeating,
        )
    }
}

/**
 * The edit-state entry is always shown. The pre-heating entry is shown only with a scheduled
 * timer, and the explanatory description only without one, so the two never appear together.
 */
@Composable
private fun TimerSettingsSection(
    state: TemperatureSettingsUiState,
    onNavigateToEditState: () -> Unit,
    onNavigateToPreHeating: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.large))

        FdsBody2SemiBold(
            text = stringResource(DetailsStrings.timerSettingsTitle),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall))

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.background,
        ) {
            Column {
                val editStateTitle = stringResource(DetailsStrings.editStateTitle)
                val editStateSubtitle = when {
                    // The subtitle depends only on whether a scheduled timer exists, not on
                    // whether the timer is enabled.
                    state.hasScheduledTimer -> stringResource(DetailsStrings.editStateSubtitleTimer)
                    else -> stringResource(DetailsStrings.editStateSubtitleNoTimer)
                }
                metaDataTextEntry(
                    title = editStateTitle,
                    subtitle = editStateSubtitle,
                    onClick = onNavigateToEditState,
                )

                // The divider goes inside this branch so that a lone edit-state entry has no
                // trailing separator.
                if (state.hasScheduledTimer) {
                    sectionDivider(modifier = Modifier.padding(start = AppTheme.spacing.medium))

                    val preHeatTitle = stringResource(DetailsStrings.preHeatingTitle)
                    val preHeatSubtitle = when {
                        state.boostModeEnabled -> stringResource(DetailsStrings.preHeatingOn)
                        else -> stringResource(DetailsStrings.preHeatingOff)
                    }
                    metaDataTextEntry(
                        title = preHeatTitle,
                        subtitle = preHeatSubtitle,
                        onClick = onNavigateToPreHeating,
                    )
                }
            }
        }

        // The description text follows enableTimer, but it is only displayed when
        // hasScheduledTimer is false, so enableTimer has a visible effect only in that case.
        val description = when {
            state.enableTimer -> stringResource(DetailsStrings.timerSettingsDescriptionEnabled)
            else -> stringResource(DetailsStrings.timerSettingsDescriptionDisabled)
        }
        if (!state.hasScheduledTimer) {
            FdsBody2Regular(
                text = description,
                modifier = Modifier.padding(
                    top = AppTheme.spacing.medium,
                    start = AppTheme.spacing.medium,
                    end = AppTheme.spacing.medium,
                ),
            )
        }
    }
}

/**
 * One card per group of days: a header with the day caption and an edit button, the graphical
 * timeline of the schedule, and a text list of its comfort periods.
 */
@Composable
private fun TimeTableCard(
    schedule: TimelineEntryData<TimerWeeklyEntry.ThermostatMode>?,
    title: String,
    onHeaderIconClick: () -> Unit,
) {
    val context = LocalContext.current

    // Comfort periods of the schedule, sorted by start time and formatted as start/end pairs
    val timespans: List<Pair<String, String>> = remember(schedule?.entries) {
        // Keyed on the entry list, so the formatting is redone only when the entries change. A
        // null schedule gives an empty list, which later shows the "no comfort times" text. Every
        // COMFORT entry must have both startTime and endTime, because the !! throws on null.
        // Sorting by start time first means the filtered list is already in chronological order.
        schedule?.entries
            .orEmpty()
            .sortedBy { it.startTime }
            .filter { it.data == TimerWeeklyEntry.ThermostatMode.COMFORT }
            .map {
                val is24HourFormat = DateFormat.is24HourFormat(context)
                // For example, two comfort entries starting at 17:00 and 06:00 come out as the
                // 06:00 pair followed by the 17:00 pair, each formatted with the device's clock
                // style.
                val startFormatted = formatMinuteOfDay(it.startTime!!, is24HourFormat)
                val endFormatted = formatMinuteOfDay(it.endTime!!, is24HourFormat)
                startFormatted to endFormatted
            }
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.background,
    ) {
        Column(
            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall, bottom = AppTheme.spacing.small),
        ) {
            Row(
                modifier = Modifier.padding(start = AppTheme.spacing.medium, end = AppTheme.spacing.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                h4Regular(
                    title,
                    Modifier.weight(1f),
                    PaddingValues(top = AppTheme.spacing.extraSmall, bottom = AppTheme.spacing.extraSmall),
                )

                IconButton(
                    onClick = onHeaderIconClick,
                ) {
                    Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                }
            }

            Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall))

            // The timeline receives the whole schedule, including non-comfort entries, whereas the
            // text list below shows comfort periods only.
            Timeline(
                schedule = schedule,
                is24Hour = DateFormat.is24HourFormat(context),
                modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
            )

            Spacer(modifier = Modifier.height(AppTheme.spacing.small))

            Column(
                modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
            ) {
                FdsBody2SemiBold(
                    text = stringResource(DetailsStrings.comfortTimesTitle),
                )
                // Each comfort pair fills the comfortTimespan template, and the results are joined
                // with newlines. For example, two periods give two lines in one TextBody.
                TextBody(
                    text = when {
                        timespans.isEmpty() -> stringResource(DetailsStrings.noComfortTimes)
                        else -> timespans.map { (start, end) ->
                            stringResource(DetailsStrings.comfortTimespan, start, end)
                        }.joinToString("\n")
                    },
                )
            }
        }
    }
}

/**
 * Each map key is one schedule and its value is the set of days sharing it, so every distinct
 * schedule gets exactly one card. Card order follows the map's iteration order.
 */
@Composable
private fun TimeTableSection(
    title: String,
    schedules: Map<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>>,
    onNavigateToScheduleEditing: (Set<DayOfWeek>) -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(AppTheme.spacing.large))

        FdsBody2SemiBold(
            text = stringResource(DetailsStrings.timeTableTitle, title),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall))

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
        ) {
            // Up to two days use full names and three or more use short names. For example,
            // {MONDAY, TUESDAY} in an English locale gives "Monday, Tuesday", while {MONDAY,
            // TUESDAY, WEDNESDAY} gives "Mon, Tue, Wed", joined with the default ", " separator in
            // set iteration order.
            schedules.forEach { (schedule, days) ->
                val style = if (days.size <= 2) TextStyle.FULL_STANDALONE else TextStyle.SHORT_STANDALONE
                // Day names without trailing dots, starting with an upper case letter
                val dayCaption = days.joinToString(transform = {
                    it.getDisplayName(style, Locale.getDefault())
                        .trimEnd { char -> char == '.' }
                        .replaceFirstChar { char -> char.uppercase() }
                })

                // The edit action passes the card's full day set, so the editing screen receives
                // every day that shares this schedule.
                TimeTableCard(
                    schedule = schedule,
                    title = dayCaption,
                    onHeaderIconClick = {
                        onNavigateToScheduleEditing(days)
                    },
                )
            }
        }
    }
}

/**
 * Screen entry point. It obtains the view model from the default factory unless one is supplied,
 * and turns its state into the stateless layout above.
 */
@Composable
fun TimerScheduleContent(
    viewModel: TimerViewModel = viewModel(factory = TimerViewModel.factory),
    innerPadding: PaddingValues,
    onNavigateToScheduleEditing: (Set<DayOfWeek>) -> Unit,
    onNavigateToEditState: () -> Unit,
    onNavigateToPreHeating: () -> Unit,
    onNavigateToThermostatTemperatureLock: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates are only gathered while the owner is at
    // least started.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    val thermostatId = state.boxId
    val context = LocalContext.current

    // The effect is keyed on the view model, the resource id and the resolved text. A
    // recomposition with the same message therefore does not show the toast again, while a new
    // message restarts the effect. After showing the toast it calls clearSelection on the view
    // model.
    state.toastMessageResId?.let { messageId ->
        val message = stringResource(id = messageId)
        LaunchedEffect(viewModel, messageId, message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearSelection()
        }
    }

    // Each temperature lambda does nothing while boxId is null, so temperature changes made before
    // a box id is known are dropped rather than sent.
    TimerScheduleContent(
        state = state,
        innerPadding = innerPadding,
        onStartTempChanged = { temp ->
            thermostatId?.let {
                viewModel.increaseComfortTemperature(it, temp)
            }
        },
        onEndTempChanged = { temp ->
            thermostatId?.let {
                viewModel.decreaseComfortTemperature(it, temp)
            }
        },
        onLowTempChanged = { temp ->
            thermostatId?.let {
                viewModel.increaseEnergySavingTemperature(it, temp)
            }
        },
        onHighTempChanged = { temp ->
            thermostatId?.let {
                viewModel.decreaseEnergySavingTemperature(it, temp)
            }
        },
        onNavigateToThermostatTemperatureLock = onNavigateToThermostatTemperatureLock,
        onNavigateToScheduleEditing = onNavigateToScheduleEditing,
        onNavigateToEditState = onNavigateToEditState,
        onNavigateToPreHeating = onNavigateToPreHeating,
    )
}
