/*
 * Renders the weekly timer of a switch in two flows: one controls an existing weekly timer and one
 * sets up a new timer. Both flows collect the timer view model's UI state. From it they derive a
 * schedule and a map from each timeline entry to the set of days that share it, and they show one
 * card per group through SwitchTimerWeeklyView. Tapping a card's edit button passes the schedule,
 * that card's days and three callbacks to the edit-schedule view model, then sets a local
 * showEditScreen flag so AnimatedContent swaps in the edit screen. The callbacks write the result
 * back, either to the device or to local state, and clear the flag again.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import android.text.format.DateFormat
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import fds.textviews.FdsBody2SemiBold
import fds.textviews.TextBody
import components.HeadlineText
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.config.Timeline
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.utils.formatMinuteOfDay
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchEditScheduleViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import theme.AppTheme
import app.automation.TimerData
import smarthome.timerswitch.weekly.SwitchTimerWeeklyEditScheduleScreen
import smarthome.timerswitch.weekly.WeeklyScheduleHelper

/**
 * Control flow for an existing weekly timer. By default the edit view model comes from viewModel()
 * with a factory keyed on the sub-device id, so the same instance is returned on every
 * recomposition of this screen.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SwitchTimerWeeklyControlScreen(
    timerMode: TimerData.TimerMode,
    timerViewModel: SwitchTimerViewModel,
    switchEditScheduleViewModel: SwitchEditScheduleViewModel = viewModel(
        factory = SwitchEditScheduleViewModel.factory(timerViewModel.getSubDeviceId())
    ),
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit
) {
    val timerState by timerViewModel.uiState.collectAsStateWithLifecycle()

    // The safe cast turns any other kind of timer data into null. Then schedule and
    // groupedSchedule are null, and the view shows no cards because it receives an empty map.
    val scheduleData = timerState.timerData as? SwitchTimerData.SwitchTimerDataWeekly

    // Recomputed only when a different scheduleData value arrives, because scheduleData is the
    // remember key; the sub-device id is read only at that moment.
    val schedule = remember(scheduleData) {
        scheduleData?.let { WeeklyScheduleHelper.toSchedule(it, timerViewModel.getSubDeviceId()) }
    }

    val groupedSchedule = remember(schedule) {
        schedule?.let {
            WeeklyScheduleHelper.groupDaysByColor(
                data = it,
                defaultColor = R.color.weekly_schedule_default,
                activeColor = R.color.weekly_schedule_active
            )
        }
    }

    // State to track if we are showing the Edit Screen or the Control Screen
    var showEditScreen by remember { mutableStateOf(false) }

    // Runs on first composition and again whenever new weekly data arrives, such as after a save
    // updates the UI state, so any open edit screen closes once the device data changes.
    LaunchedEffect(scheduleData) {
        showEditScreen = false
    }

    // Setup the Animation
    AnimatedContent(
        targetState = showEditScreen,
        transitionSpec = { scheduleTransition(showEditScreen)() }
    ) { isEditing ->

        if (!isEditing) {
            // The deactivate action does nothing while the state has no boxId.
            BaseScreenTimerControl(
                timerMode = timerMode,
                onNavigateBack = onNavigateBack,
                onTimerClicked = onTimerClicked,
                onDeactivateClick = { timerState.boxId?.let { timerViewModel.deactivateTimer(it) } },
                content = {
                    SwitchTimerWeeklyView(
                        subDeviceName = timerState.subDeviceName,
                        weeklyMap = groupedSchedule
                    ) { selectedDays ->
                        // Opens the edit screen for the selected group of days
                        switchEditScheduleViewModel.setSchedule(
                            schedule.orEmpty(),
                            selectedDays,
                            { switchEditScheduleViewModel.setDisableTimerDialog(true) },
                            { mergedSchedule ->
                                val weeklyData = WeeklyScheduleHelper.toWeeklyData(mergedSchedule)
                                // Converts the merged schedule back to weekly data and saves it
                                // for this box. The third argument is false here, while the setup
                                // screen passes true. The flag is then cleared so the control view
                                // returns.
                                timerViewModel.setTimerForDevice(timerState.boxId!!, weeklyData, false)
                                showEditScreen = false
                            },
                            { timerState.boxId?.let { timerViewModel.deactivateTimer(it) } }
                        )
                        // The flag is set only after setSchedule has run, so the view model
                        // already holds the schedule and the selected days when AnimatedContent
                        // composes the edit branch.
                        showEditScreen = true
                    }
                }
            )
        } else {
            // calculateWindowSizeClass measures the window through the Activity, and the resulting
            // size class is passed to the edit screen; the current activity is asserted to be
            // present.
            val activity = LocalActivity.current!!
            val windowSizeClass = calculateWindowSizeClass(activity)
            SwitchTimerWeeklyEditScheduleScreen(
                switchEditScheduleViewModel,
                windowSizeClass
            ) { showEditScreen = false }
        }
    }
}

/**
 * Setup flow. Edits only replace the local weeklyData, and nothing is sent to the device until the
 * confirm action of BaseScreenTimerSetup runs.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SwitchTimerWeeklySetupScreen(
    timerViewModel: SwitchTimerViewModel,
    switchEditScheduleViewModel: SwitchEditScheduleViewModel = viewModel(
        factory = SwitchEditScheduleViewModel.factory(timerViewModel.getSubDeviceId())
    ),
    onNavigateBack: () -> Unit
) {
    val timerState by timerViewModel.uiState.collectAsStateWithLifecycle()

    // Schedule that is being set up, saved only when the user confirms
    var weeklyData by remember { mutableStateOf(WeeklyScheduleHelper.emptyWeeklyData()) }

    // Each change to weeklyData rebuilds schedule, which then rebuilds groupedSchedule, so the
    // cards show local edits at once.
    val schedule = remember(weeklyData) {
        WeeklyScheduleHelper.toSchedule(weeklyData, timerViewModel.getSubDeviceId())
    }

    val groupedSchedule = remember(schedule) {
        WeeklyScheduleHelper.groupDaysByColor(
            data = schedule,
            defaultColor = R.color.weekly_schedule_default,
            activeColor = R.color.weekly_schedule_active
        )
    }

    // State to track if we are showing the Edit Screen or the Setup Screen
    var showEditScreen by remember { mutableStateOf(false) }

    AnimatedContent(
        targetState = showEditScreen,
        transitionSpec = { scheduleTransition(showEditScreen)() }
    ) { isEditing ->

        if (!isEditing) {
            // The confirm action is enabled only when hasEnabledEntry finds an enabled entry. It
            // saves the current weeklyData for the box with true as the third argument.
            BaseScreenTimerSetup(
                onNavigateBack,
                hasEnabledEntry(groupedSchedule),
                { timerViewModel.setTimerForDevice(timerState.boxId!!, weeklyData, true) }
            ) {
                SwitchTimerWeeklyView(
                    subDeviceName = timerState.subDeviceName,
                    weeklyMap = groupedSchedule
                ) { selectedDays ->
                    switchEditScheduleViewModel.setSchedule(
                        schedule,
                        selectedDays,
                        {
                            // In this slot the control screen opens the disable-timer dialog; here
                            // the local data is instead reset to an empty weekly list. The third
                            // callback below is a no-op because nothing has been saved yet.
                            weeklyData = SwitchTimerData.SwitchTimerDataWeekly(emptyList())
                            showEditScreen = false
                        },
                        { mergedSchedule ->
                            weeklyData = WeeklyScheduleHelper.toWeeklyData(mergedSchedule)
                            showEditScreen = false
                        },
                        {}
                    )
                    showEditScreen = true
                }
            }
        } else {
            val activity = LocalActivity.current!!
            val windowSizeClass = calculateWindowSizeClass(activity)
            SwitchTimerWeeklyEditScheduleScreen(
                switchEditScheduleViewModel,
                windowSizeClass
            ) { showEditScreen = false }
        }
    }
}

/**
 * Returns true only if some key has a non-empty entry list containing an entry whose data is true.
 * A null map makes the safe-call chain yield null, and null == true gives false. Example: keys
 * holding [false] and [false, true] give true, while an empty map gives false.
 */
private fun hasEnabledEntry(map: Map<TimelineEntryData<Boolean>?, Set<DayOfWeek>>?): Boolean =
    map?.keys?.any { entry ->
        val timerData = entry?.entries
        !timerData.isNullOrEmpty() && timerData.any { it.data == true }
    } == true

@Composable
fun SwitchTimerWeeklyView(
    subDeviceName: String,
    weeklyMap: Map<TimelineEntryData<Boolean>?, Set<DayOfWeek>>? = null,
    onDaysChanged: (Set<DayOfWeek>) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = AppTheme.dimens.verticalPadding)
    ) {
        TimeTableSection(
            subDeviceName = subDeviceName,
            map = weeklyMap.orEmpty(),
            onDaysChanged = onDaysChanged
        )
    }
}

@Composable
private fun TimeTableCard(
    entries: TimelineEntryData<Boolean>?,
    subDeviceName: String,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The 24-hour setting is read once per composition and captured by the remember below; the
    // remembered list is recomputed when the entry data or the 24-hour setting changes.
    val is24HourFormat = DateFormat.is24HourFormat(context)
    // Start and end time of every enabled entry, ordered by start time
    val times = remember(entries?.entries, is24HourFormat) {
        // Sorting happens before the filter, so enabled entries keep start-time order. For
        // example, 18:00–20:00 enabled, 06:00–07:00 enabled and 12:00–13:00 disabled give two
        // pairs, with 06:00 first. Start and end are asserted non-null for enabled entries, and a
        // null list gives no pairs.
        entries?.entries.orEmpty()
            .sortedBy { it.startTime }
            .filter { it.data == true }
            .map { formatMinuteOfDay(it.startTime!!, is24HourFormat) to formatMinuteOfDay(it.endTime!!, is24HourFormat) }
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.cardBackground
    ) {
        Column(
            modifier = Modifier.padding(
                top = AppTheme.dimens.smallSpacing,
                bottom = AppTheme.dimens.mediumSpacing
            )
        ) {
            Row(
                modifier = Modifier.padding(
                    start = AppTheme.dimens.horizontalPadding,
                    end = AppTheme.dimens.mediumSpacing
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header shows whatever TimeTableSection passes as subDeviceName, which is the
                // joined weekday string of this card's group.
                FdsBody2SemiBold(
                    subDeviceName,
                    Modifier.weight(1f),
                    PaddingValues(top = AppTheme.dimens.smallSpacing, bottom = AppTheme.dimens.smallSpacing)
                )
                // The edit button is the card's only click target; it reports this card's day set
                // upward through the onClick passed in.
                IconButton(onClick = onClick) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }
            }
            Spacer(Modifier.height(AppTheme.dimens.smallSpacing))
            // Timeline receives the 24-hour setting read again from the context, not the
            // remembered value above.
            Timeline(
                entries,
                DateFormat.is24HourFormat(context),
                Modifier.padding(horizontal = AppTheme.dimens.horizontalPadding)
            )
            Spacer(Modifier.height(AppTheme.dimens.mediumSpacing))
            Column(modifier = Modifier.padding(horizontal = AppTheme.dimens.horizontalPadding)) {
                HeadlineText(stringResource(R.string.switch_timer_times))
                // Each start and end pair becomes one line built from the time-range string
                // resource; with no enabled entries the text is empty.
                TextBody(
                    times.map { (start, end) ->
                        stringResource(R.string.switch_timer_time_range, start, end)
                    }.joinToString("\n")
                )
            }
        }
    }
}

@Composable
private fun TimeTableSection(
    subDeviceName: String,
    map: Map<TimelineEntryData<Boolean>?, Set<DayOfWeek>>,
    onDaysChanged: (Set<DayOfWeek>) -> Unit
) {
    Column {
        HeadlineText(
            stringResource(R.string.switch_timer_weekly_title, subDeviceName),
            Modifier.padding(horizontal = AppTheme.dimens.horizontalPadding)
        )
        Spacer(Modifier.height(AppTheme.dimens.smallSpacing))
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.horizontalPadding)) {
            // One card is drawn per distinct entry key, in the map's iteration order; a null key
            // still gets a card with no times.
            map.forEach { (key, value) ->
                val format = if (value.size <= 2) TextStyle.FULL_STANDALONE else TextStyle.SHORT_STANDALONE
                val weekdayString = value.joinToString {
                    formatDayName(format, it)
                }

                TimeTableCard(key, weekdayString) {
                    onDaysChanged(value)
                }
            }
        }
    }
}

/**
 * Uses the device's default locale. Trailing periods are dropped, so a French short name "lun."
 * becomes "lun", and then the first character is uppercased, giving "Lun".
 */
private fun formatDayName(format: TextStyle, dayOfWeek: DayOfWeek): CharSequence {
    val dayString = dayOfWeek.getDisplayName(format, Locale.getDefault())
    val cleanedString = dayString.dropLastWhile { it == '.' }
    return cleanedString.replaceFirstChar { char ->
        char.uppercase()
    }
}

/**
 * Returns a lambda, which transitionSpec invokes. The captured showEditScreen is read during
 * composition, so it matches the target state being animated to.
 */
private fun scheduleTransition(showEditScreen: Boolean): () -> ContentTransform = {
    if (showEditScreen) {
        // Animation Config for ENTERING Edit Mode (Slide Forward: Horizontal)
        (slideInHorizontally { width -> width } + fadeIn()).togetherWith(
            fadeOut(tween(1500, easing = LinearEasing))
        )
    } else {
        // Leaving edit mode: the returning screen fades in while the edit screen slides out to the
        // right by its full width. Entering edit mode is the reverse: the edit screen slides in
        // from the right edge and fades in, while the old screen fades out linearly over 1500 ms.
        fadeIn().togetherWith(slideOutHorizontally { width -> width })
    }
}
