/*
 * Builds the Compose screens for a one-time switch timer. Each timer holds a switch direction, a
 * start time in epoch seconds, and an optional toggle-back option. A setup screen keeps its draft
 * in local state and saves it only through the base screen's action. A control screen sends every
 * edit straight to the view model once the toggle-back value is set. Both screens share
 * SwitchTimerOnceView, which reports each change as a freshly built SwitchTimerDataOnce. That view
 * delegates date/time editing to DateTimeSelection and toggle-back editing to ToggleBackSelection.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import android.text.format.DateFormat
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.ClickableOverlay
import de.zalriza.android.smarthome.commonviews.compose.DatePickerDialog
import de.zalriza.android.smarthome.commonviews.compose.Divider
import de.zalriza.android.smarthome.commonviews.compose.TimePickerDialog
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.formatAmPm
import de.zalriza.android.smarthome.details.utils.formatMediumDate
import de.zalriza.android.smarthome.details.utils.formatTime
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.awaitCancellation
import fds.textviews.TextBody
import textviews.TextTitle
import theme.AppTheme
import tiles.FdsSelectionTile

/**
 * Holds a draft timer that only this screen owns. Every edit from the view replaces the draft, and
 * nothing reaches the view model until the base screen invokes the save lambda.
 */
@Composable
fun SwitchTimerOnceSetupScreen(
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit
) {
    // The draft starts from the data class's default constructor and is kept with remember, not
    // rememberSaveable, so it is lost on activity recreation.
    var setupTimerData by remember { mutableStateOf(SwitchTimerData.SwitchTimerDataOnce()) }
    val hasTimer = setupTimerData.hasTimerValue()
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    BaseScreenTimerSetup(
        onNavigateBack,
        hasTimer,
        {
            // Reads boxId with !!, so saving before the view state has a box id throws. This
            // screen passes true as the third argument, while the control screen passes false.
            viewModel.setTimerForDevice(viewState.boxId!!, setupTimerData, true)
        }
    ) {
        SwitchTimerOnceView(
            timerData = setupTimerData,
            onValueChanged = { setupTimerData = it }
        )
    }
}

/**
 * Shows the stored one-time timer from the view model's state and writes edits back immediately.
 * If the state holds no SwitchTimerDataOnce, the cast yields null and the view falls back to its
 * defaults.
 */
@Composable
fun SwitchTimerOnceControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit
) {
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // A safe cast, so timer data of a different subtype becomes null here instead of throwing.
    val timerData = viewState.timerData as? SwitchTimerData.SwitchTimerDataOnce
    BaseScreenTimerControl(
        timerMode,
        {
            onNavigateBack()
        },
        onTimerClicked,
        {
            // Without a box id yet the tap is ignored.
            viewState.boxId?.let { viewModel.deactivateTimer(it) }
        }
    ) {
        // The sub-device name is passed as the label, so the view shows the device-specific title
        // when that name is non-empty.
        SwitchTimerOnceView(
            viewState.subDeviceName,
            timerData
        ) { newTimerData ->
            if (newTimerData.hasTimerValue()) {
                // Edits whose toggleBack is null are not sent at all. They stay only in the view's
                // local state until the view model emits a different timerData.
                viewModel.setTimerForDevice(viewState.boxId!!, newTimerData, false)
            }
        }
    }
}

/**
 * A timer counts as complete only once a toggle-back value is chosen. Switch direction and time
 * always have values, so they are not checked.
 */
private fun SwitchTimerData.SwitchTimerDataOnce.hasTimerValue(): Boolean = toggleBack != null

/**
 * Renders the editable form for a one-time timer and turns each user edit into a full
 * SwitchTimerDataOnce passed to onValueChanged. The three local state values are keyed on
 * timerData. Whenever the caller passes a different timerData, they are re-seeded from it, which
 * is how the setup screen's replaced draft flows back in.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SwitchTimerOnceView(
    label: String? = null,
    timerData: SwitchTimerData.SwitchTimerDataOnce?,
    onValueChanged: (SwitchTimerData.SwitchTimerDataOnce) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = AppTheme.spacing.spacingL)
    ) {
        // A non-empty label selects the device-specific title, and a null or empty label selects
        // the generic body text.
        if (!label.isNullOrEmpty()) {
            TextTitle(
                stringResource(R.string.timer_once_title_device, label),
                Modifier
                    .padding(horizontal = AppTheme.spacing.spacingXl)
                    .padding(top = AppTheme.spacing.spacingM)
            )
        } else {
            TextBody(
                stringResource(R.string.timer_once_title),
                Modifier
                    .padding(horizontal = AppTheme.spacing.spacingXl)
                    .padding(bottom = AppTheme.spacing.spacingM)
            )
        }

        // With no timer data the form defaults to switching on.
        var switchOn by remember(timerData) {
            mutableStateOf(timerData?.isTurningOn ?: true)
        }
        var timeSeconds by remember(timerData) {
            mutableIntStateOf(
                timerData?.timestamp ?: run {
                    // The local wall-clock time is read as if it were UTC. The stored seconds
                    // therefore encode the local date and time, and DateTimeSelection decodes them
                    // with the same UTC offset to show that same wall-clock reading.
                    val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.of("UTC")).toEpochSecond().toInt()
                    // Rounds the current time down to the full minute.
                    now - now.mod(60)
                }
            )
        }
        var toggleBackOption by remember(timerData) {
            mutableStateOf(
                ToggleBackOption.fromValues(timerData?.toggleBack, timerData?.toggleBackDurationMinutes)
            )
        }

        // Reads the current state values at call time. Each handler assigns its state first and
        // then calls this, so the new value is already included. For example, after switchOn =
        // false the built timer has isTurningOn false.
        fun buildTimerData() = SwitchTimerData.SwitchTimerDataOnce(
            switchOn,
            timeSeconds,
            toggleBackOption.toggleBack,
            toggleBackOption.toggleMinutes
        )

        val verticalPadding = AppTheme.spacing.spacingM
        // Vertical padding is added only when a label is shown, matching the titled control-screen
        // layout.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .conditional(!label.isNullOrEmpty()) { padding(vertical = verticalPadding) },
            shape = RectangleShape,
            backgroundColor = AppTheme.colors.surface
        ) {
            Column(
                modifier = Modifier.padding(vertical = AppTheme.spacing.spacingL)
            ) {
                FdsSelectionTile(
                    switchOn,
                    {
                        switchOn = true
                        onValueChanged(buildTimerData())
                    },
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.spacingL)
                        .wrapContentHeight()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextBody(
                            stringResource(R.string.timer_switch_on),
                            padding = PaddingValues(vertical = AppTheme.spacing.spacingS)
                        )
                        // The onClick is null so the radio button is display-only and the
                        // surrounding tile handles the tap.
                        RadioButton(selected = switchOn, onClick = null)
                    }
                }
                Spacer(Modifier.height(AppTheme.spacing.spacingM))
                FdsSelectionTile(
                    !switchOn,
                    {
                        switchOn = false
                        onValueChanged(buildTimerData())
                    },
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.spacingL)
                        .wrapContentHeight()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextBody(
                            stringResource(R.string.timer_switch_off),
                            padding = PaddingValues(vertical = AppTheme.spacing.spacingS)
                        )
                        RadioButton(selected = !switchOn, onClick = null)
                    }
                }
                Spacer(Modifier.height(AppTheme.spacing.spacingM))
                // LocalActivity.current is forced with !!, so this view must be hosted in an
                // activity or it throws.
                DateTimeSelection(
                    stringResource(R.string.timer_date_time),
                    timeSeconds,
                    calculateWindowSizeClass(LocalActivity.current!!)
                ) {
                    timeSeconds = it
                    onValueChanged(buildTimerData())
                }
                Divider()
                // The toggle-back option carries both the toggleBack value and the minutes that
                // buildTimerData copies into the timer.
                ToggleBackSelection(
                    stringResource(R.string.timer_toggle_back),
                    toggleBackOption
                ) {
                    toggleBackOption = it
                    onValueChanged(buildTimerData())
                }
            }
        }
    }
}

/**
 * Maps a toggle-back option to display text. Minute options use the minutes plural, hour options
 * divide the stored minutes by 60, and the day option divides by 1440. For example, an option
 * holding 120 minutes reads as 2 hours. Every option in those three groups must carry non-null
 * toggleMinutes, or the !! throws.
 */
@Composable
private fun formatToString(toggleBackOption: ToggleBackOption): String {
    return when (toggleBackOption) {
        ToggleBackOption.UNKNOWN -> stringResource(R.string.toggle_back_unknown)
        ToggleBackOption.ONE_MINUTE,
        ToggleBackOption.FIVE_MINUTES,
        ToggleBackOption.FIFTEEN_MINUTES,
        ToggleBackOption.THIRTY_MINUTES -> pluralStringResource(
            R.plurals.minutes,
            toggleBackOption.toggleMinutes!!,
            toggleBackOption.toggleMinutes
        )
        ToggleBackOption.ONE_HOUR,
        ToggleBackOption.TWO_HOURS,
        ToggleBackOption.THREE_HOURS,
        ToggleBackOption.FIVE_HOURS,
        ToggleBackOption.TEN_HOURS -> pluralStringResource(
            R.plurals.hours,
            toggleBackOption.toggleMinutes!! / 60,
            toggleBackOption.toggleMinutes / 60
        )
        ToggleBackOption.ONE_DAY -> pluralStringResource(
            R.plurals.days,
            toggleBackOption.toggleMinutes!! / 1440,
            toggleBackOption.toggleMinutes / 1440
        )
        // UNKNOWN and PERMANENT use fixed strings and never read toggleMinutes.
        ToggleBackOption.PERMANENT -> stringResource(R.string.toggle_back_permanent)
    }
}

/**
 * Shows the date and time parts of timeSeconds as two read-only fields, each opening a picker
 * dialog on tap. A picker's result is merged with the other part and reported through onTimeChange
 * as new epoch seconds.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
private fun DateTimeSelection(
    label: String,
    timeSeconds: Int,
    windowSizeClass: WindowSizeClass,
    onTimeChange: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val dateFocusRequester = remember { FocusRequester() }
    val timeFocusRequester = remember { FocusRequester() }
    // Saveable, so an open dialog survives recreation. The LaunchedEffect at the end then restores
    // focus to its field.
    var showDatePicker by rememberSaveable { mutableStateOf(false) }
    var showTimePicker by rememberSaveable { mutableStateOf(false) }
    val is24HourFormat = DateFormat.is24HourFormat(LocalContext.current)

    // Splits the seconds into minutes since midnight and minutes at the day's start. For example,
    // timeSeconds 90000 gives 1500 minutes, minutesOfDay 60 and dayStartMinutes 1440. mod keeps
    // minutesOfDay within 0 to 1439 even for negative input.
    val minutesOfDay = remember(timeSeconds) { (timeSeconds / 60).mod(1440) }
    val dayStartMinutes = remember(timeSeconds) { timeSeconds / 60 - minutesOfDay }
    // Decoding with the UTC offset mirrors how the default time was encoded, so the fields show
    // the stored wall-clock value without any time-zone shift.
    val dateTime = remember(timeSeconds) {
        LocalDateTime.ofEpochSecond(timeSeconds.toLong(), 0, ZoneOffset.UTC)
    }
    val dateString = remember(dateTime) {
        dateTime?.toLocalDate()?.let { it.formatMediumDate() } ?: ""
    }
    val timeString = remember(dateTime, is24HourFormat) {
        dateTime?.toLocalTime()?.let { it.formatTime(is24HourFormat) } ?: ""
    }
    val dayPeriodString = remember(timeSeconds) {
        formatAmPm((timeSeconds / 60L).mod(1440).toInt())
    }

    if (showDatePicker) {
        // The picker is seeded in milliseconds from the same seconds value.
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = timeSeconds * 1000L)
        DatePickerDialog(
            datePickerState,
            {
                showDatePicker = false
                focusManager.clearFocus()
            },
            {
                // The picked date is converted to whole minutes and the previous time of day is
                // kept. For example, 86400000 ms gives 1440 minutes, plus minutesOfDay 600 gives
                // 2040 minutes, which is 122400 seconds. If no date is selected, confirming only
                // closes the dialog.
                datePickerState.selectedDateMillis?.let { selectedMillis ->
                    onTimeChange(((selectedMillis / 1000L / 60).toInt() + minutesOfDay) * 60)
                }
                showDatePicker = false
            }
        )
    }
    if (showTimePicker) {
        // Seeded from the decoded hour and minute, using the device's 12/24-hour setting.
        val timePickerState = rememberTimePickerState(dateTime.hour, dateTime.minute, is24HourFormat)
        TimePickerDialog(
            timePickerState,
            {
                showTimePicker = false
                focusManager.clearFocus()
            },
            {
                // Keeps the date and replaces the time of day. For example, with dayStartMinutes
                // 1440 and 14:30 picked, the result is (1440 + 870) × 60 = 138600 seconds. Any
                // leftover seconds in the old value are dropped.
                onTimeChange((dayStartMinutes + (timePickerState.hour * 60 + timePickerState.minute)) * 60)
                showTimePicker = false
            }
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.spacingL),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextBody(
            label,
            Modifier
                .padding(end = AppTheme.spacing.spacingM)
                .weight(1f)
        )
        // Compact-width windows cap each field at 130dp, and larger windows at 200dp.
        val fieldMaxWidth = (if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 130 else 200).dp
        // The interceptor suspends forever instead of starting text input. Focusing the field
        // therefore never opens a soft keyboard, while the focus highlight still shows.
        InterceptPlatformTextInput(
            remember { PlatformTextInputInterceptor { _, _ -> awaitCancellation() } }
        ) {
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.spacingS)
                    .widthIn(max = fieldMaxWidth)
            ) {
                // The field is disabled and its change callback is empty. Edits come only from the
                // picker, and the overlay on top receives the tap.
                FdsTextField(
                    Modifier.focusRequester(dateFocusRequester),
                    dateString,
                    { },
                    enabled = false
                )
                ClickableOverlay(onClick = {
                    showDatePicker = true
                    dateFocusRequester.requestFocus()
                })
            }
        }
        Spacer(Modifier.width(AppTheme.spacing.spacingXs))
        InterceptPlatformTextInput(
            remember { PlatformTextInputInterceptor { _, _ -> awaitCancellation() } }
        ) {
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.spacingS)
                    .widthIn(max = fieldMaxWidth)
            ) {
                // In 12-hour mode the day-period text is shown only when formatAmPm returns
                // non-blank text. In 24-hour mode a fixed suffix string is shown instead.
                val trailingIcon: (@Composable () -> Unit)? = if (!is24HourFormat) {
                    if (!dayPeriodString.isBlank()) {
                        { TextBody(dayPeriodString, padding = PaddingValues()) }
                    } else {
                        null
                    }
                } else {
                    { TextBody(stringResource(R.string.timer_time_suffix), padding = PaddingValues()) }
                }
                FdsTextField(
                    Modifier.focusRequester(timeFocusRequester),
                    timeString,
                    { },
                    trailingIcon = trailingIcon,
                    enabled = false
                )
                // Opens the time dialog and focuses this field. Dismissing the dialog clears that
                // focus again.
                ClickableOverlay(onClick = {
                    showTimePicker = true
                    timeFocusRequester.requestFocus()
                })
            }
        }
    }

    // Runs once on first composition. After recreation it re-focuses the field whose dialog was
    // restored open.
    LaunchedEffect(Unit) {
        if (showTimePicker) {
            timeFocusRequester.requestFocus()
        }
        if (showDatePicker) {
            dateFocusRequester.requestFocus()
        }
    }
}

/**
 * Shows the chosen toggle-back option in a read-only dropdown field and lists every
 * ToggleBackOption in a popup. Picking an entry reports it through onOptionChange. The field's
 * position is measured on each layout pass so the popup can be placed from it.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ToggleBackSelection(
    label: String,
    toggleBackOption: ToggleBackOption,
    onOptionChange: (ToggleBackOption) -> Unit
) {
    var showMenu by remember { mutableStateOf(false) }
    // Written from onGloballyPositioned before any tap can open the menu, and read as the popup
    // offset.
    var popupX by remember { mutableIntStateOf(0) }
    var popupY by remember { mutableIntStateOf(0) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    InterceptPlatformTextInput(
        remember { PlatformTextInputInterceptor { _, _ -> awaitCancellation() } }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.spacingL)
                .padding(top = AppTheme.spacing.spacingS),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextBody(
                label,
                Modifier.padding(end = AppTheme.spacing.spacingM)
            )
            // Compact-width windows cap the field at 160dp, and larger windows at 260dp. This also
            // requires a hosting activity because of the !!.
            val fieldMaxWidth = (
                if (calculateWindowSizeClass(LocalActivity.current!!).widthSizeClass == WindowWidthSizeClass.Compact) {
                    160
                } else {
                    260
                }
                ).dp
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.spacingS)
                    .widthIn(max = fieldMaxWidth)
            ) {
                // Records the field's root position, with y moved up by the field's height. For
                // example, a field at y 800 with height 56 gives popupY 744.
                FdsTextField(
                    Modifier
                        .onGloballyPositioned { coordinates ->
                            popupX = coordinates.positionInRoot().x.toInt()
                            popupY = coordinates.positionInRoot().y.toInt() - coordinates.size.height
                        }
                        .focusRequester(focusRequester),
                    formatToString(toggleBackOption),
                    { _ -> },
                    trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                    enabled = false
                )
                // The overlay takes the tap because the disabled field does not, then opens the
                // menu and focuses the field.
                ClickableOverlay(onClick = {
                    showMenu = true
                    focusRequester.requestFocus()
                })
            }
        }
    }

    // showMenu uses plain remember, so an open menu is closed after recreation.
    if (showMenu) {
        // A focusable popup takes focus, so outside taps and back presses go to onDismissRequest,
        // which closes the menu and clears the field's focus.
        Popup(
            offset = IntOffset(popupX, popupY),
            onDismissRequest = {
                showMenu = false
                focusManager.clearFocus()
            },
            properties = PopupProperties(focusable = true)
        ) {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = MaterialTheme.shapes.medium,
                contentColor = AppTheme.colors.onSurface,
                elevation = 4.dp
            ) {
                Column(
                    modifier = Modifier.padding(AppTheme.spacing.spacingL),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Lists all enum entries, including UNKNOWN and PERMANENT, in declaration
                    // order.
                    ToggleBackOption.entries.forEach { option ->
                        TextBody(
                            formatToString(option),
                            Modifier.clickable {
                                // Reports the option first, then closes the menu and clears focus,
                                // so the field loses its highlight after a choice.
                                onOptionChange(option)
                                showMenu = false
                                focusManager.clearFocus()
                            },
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
