/*
 * Builds the screens for a random switch timer, which has a start and end date, a start and end
 * time, and a duration from 1 to 60. SwitchTimerRandomView keeps one int state per field, seeded
 * from the passed value or from defaults. After every edit it rebuilds a whole
 * SwitchTimerDataRandom through buildTimerValue and passes it to onValueChanged. The setup screen
 * keeps that value as a draft and sends it only when the activate button is pressed, which
 * isComplete enables. The control screen sends each complete value straight to the view model.
 * Dates are held as epoch seconds and read in UTC.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import app.automation.TimerData
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.ClickableOverlay
import de.zalriza.android.smarthome.commonviews.compose.DatePickerDialog
import de.zalriza.android.smarthome.commonviews.compose.ListDivider
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.formatMediumDate
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewState
import fds.textviews.FdsBody2SemiBold
import fds.textviews.TextBody
import fds.textviews.FdsCaptionRegular
import java.time.LocalDateTime
import java.time.ZoneOffset
import theme.AppTheme

/**
 * Puts the label on the left and the time field at the right edge, pushed there by the weighted
 * spacer. The field is never shown as an error, and each selection goes straight to
 * onValueChanged.
 */
@Composable
private fun TimePickerRow(
    label: String,
    value: Int?,
    modifier: Modifier = Modifier,
    onValueChanged: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextBody(label)
        Spacer(modifier = Modifier.weight(1f))
        TimePickerField(
            isError = false,
            timeInMinutes = value,
            onTimeSelected = onValueChanged,
        )
    }
}

/**
 * The modifier goes to the title text, not the surface, so callers use it for spacing above the
 * section. Content is drawn on a full-width, square-cornered surface in the theme's surface color.
 */
@Composable
private fun CardWithSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    FdsBody2SemiBold(title, Modifier.padding(horizontal = AppTheme.dimens.spacing).then(modifier))
    Spacer(modifier = Modifier.height(AppTheme.dimens.smallSpacing))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.surface,
    ) {
        content()
    }
}

/**
 * Shows the date for time, read as epoch seconds in UTC, in a read-only text field. A tap opens a
 * date dialog, and the confirmed day is passed to onDatePicked as epoch seconds. Focus is
 * requested while the dialog is open and cleared when it is dismissed.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerRow(
    time: Int,
    label: String,
    modifier: Modifier = Modifier,
    onDatePicked: (Int) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    val pickerVisibility = rememberSaveable { mutableStateOf(value = false) }
    // Keyed on time, so the date and its text are recomputed only when a new value arrives.
    val dateTime = remember(time) { LocalDateTime.ofEpochSecond(time.toLong(), 0, ZoneOffset.UTC) }
    val formattedDate = remember(dateTime) {
        val date = dateTime?.toLocalDate()
        date?.formatMediumDate().orEmpty()
    }
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextBody(label, Modifier.padding(end = AppTheme.dimens.smallSpacing).weight(1f))
        val maxFieldWidth = 130.dp
        // The text field only shows the date; no keyboard is opened for it.
        InterceptPlatformTextInput(interceptor = DatePickerInputInterceptor) {
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.fieldPadding)
                    .widthIn(max = maxFieldWidth),
            ) {
                // onValueChange ignores all input, so the text always matches formattedDate.
                FdsTextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = formattedDate,
                    onValueChange = { _ -> },
                    showClearButton = false,
                )
                // Because it comes after the field in the Box, the overlay sits on top and takes
                // the taps. A tap opens the dialog and focuses the field so that it looks active
                // while the dialog shows.
                ClickableOverlay(onClick = {
                    pickerVisibility.value = true
                    focusRequester.requestFocus()
                })
            }
        }
    }
    if (pickerVisibility.value) {
        // The state is created only while the dialog is shown, so each opening starts from the
        // current time. Multiplying by 1000L makes the product a Long, because 1,700,000,000
        // seconds times 1000 would overflow Int.
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = time * 1000L)
        // Confirming with no day selected closes the dialog without calling onDatePicked.
        DatePickerDialog(
            datePickerState,
            onDismissRequest = {
                pickerVisibility.value = false
                focusManager.clearFocus()
            },
            onConfirm = {
                datePickerState.selectedDateMillis?.let { millis ->
                    // Epoch seconds, truncated to whole minutes
                    onDatePicked((millis / 1000L / 60).toInt() * 60)
                }
                pickerVisibility.value = false
            },
        )
    }
}

/**
 * Reads the value at the moment of the call, so lambdas that call it on a click see the latest
 * view state, not the one from when they were built.
 */
private fun getConfigState(state: State<SwitchTimerViewState>): SwitchTimerViewState {
    return state.value
}

/**
 * Edits an existing random timer. The view is seeded from the view state's timer data when that is
 * a random timer; otherwise it gets null and shows defaults. The extra action deactivates the
 * timer for the current boxId, and every complete edit is saved at once with false as the last
 * argument.
 */
@Composable
fun SwitchTimerRandomControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit,
) {
    val collectedState = viewModel.uiState.collectAsStateWithLifecycle()
    // Read again on every recomposition, so new timerData from the view model replaces it.
    var currentTimer: SwitchTimerData.SwitchTimerDataRandom? = getConfigState(collectedState).timerData as? SwitchTimerData.SwitchTimerDataRandom

    BaseScreenTimerControl(
        timerMode,
        { onNavigateBack() },
        onTimerClicked,
        { getConfigState(collectedState).boxId?.let { viewModel.deactivateTimer(it) } },
    ) {
        SwitchTimerRandomView(
            title = getConfigState(collectedState).subDeviceName,
            value = currentTimer,
            onValueChanged = { updatedData ->
                currentTimer = updatedData
                if (isComplete(updatedData)) {
                    // boxId must be set by the time an edit arrives, because the !! throws
                    // otherwise. Each date pick, time pick or slider step leads to its own call.
                    viewModel.setTimerForDevice(
                        getConfigState(collectedState).boxId!!,
                        updatedData,
                        false,
                    )
                }
            },
        )
    }
}

/**
 * Creates a new random timer. Edits are collected in errorState and sent, with true as the last
 * argument, only when the activate button is pressed.
 */
@Composable
fun SwitchTimerRandomSetupScreen(
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
) {
    // Holds the draft. Every onValueChanged replaces it with a new object, and that also resets
    // the view's remembered states from it.
    val errorState = remember { mutableStateOf(SwitchTimerData.SwitchTimerDataRandom()) }
    // Recomputed on every recomposition. Any value from buildTimerValue has all five fields set,
    // so the button is enabled after the first edit at the latest.
    val enabled = isComplete(errorState.value)
    val collectedState = viewModel.uiState.collectAsStateWithLifecycle()

    BaseScreenTimerSetup(
        onNavigateBack = onNavigateBack,
        buttonEnabled = enabled,
        onActivateClick = {
            viewModel.setTimerForDevice(
                getConfigState(collectedState).boxId!!,
                errorState.value,
                true,
            )
        },
    ) {
        SwitchTimerRandomView(
            value = errorState.value,
            onValueChanged = { updated -> errorState.value = updated },
        )
    }
}

/**
 * Copies the five states into a new value in this parameter order: start date, end date, start
 * time, end time, duration. Every call site passes startMinute, startHour, randomEndMinute,
 * randomStartMinute and repeatCount in that order, so swapping arguments would store fields in the
 * wrong place.
 */
private fun buildTimerValue(
    state: MutableIntState,
    sibling: MutableIntState,
    finishStart: MutableIntState,
    finishTime: MutableIntState,
    duration: MutableIntState,
): SwitchTimerData.SwitchTimerDataRandom {
    val startValue = state.intValue
    val endValue = sibling.intValue
    val startTime = finishStart.intValue
    val endTime = finishTime.intValue
    val duration = duration.intValue

    return SwitchTimerData.SwitchTimerDataRandom(
        startDate = startValue,
        endDate = endValue,
        startTime = startTime,
        endTime = endTime,
        duration = duration,
    )
}

/**
 * Holds one state per field of value. The states are keyed on value, so a new value object from
 * the caller resets them all. Each control writes its own state and then reports the rebuilt
 * value. startMinute holds the start date, startHour the end date, randomEndMinute the start time,
 * randomStartMinute the end time, and repeatCount the duration.
 */
@Composable
fun SwitchTimerRandomView(
    title: String? = null,
    value: SwitchTimerData.SwitchTimerDataRandom?,
    onValueChanged: (SwitchTimerData.SwitchTimerDataRandom) -> Unit,
) {
    // Without a stored start date it defaults to now, in epoch seconds.
    val startMinute = remember(value) {
        mutableIntStateOf(value?.startDate ?: (System.currentTimeMillis() / 1000).toInt())
    }
    // Without a stored end date the period ends one week from now
    val startHour = remember(value) {
        mutableIntStateOf(value?.endDate ?: ((System.currentTimeMillis() / 1000) + 7 * 24 * 3600).toInt())
    }
    // Without a stored value the start and end times default to 0 and the duration to 1, the
    // lowest slider value.
    val randomEndMinute = remember(value) {
        mutableIntStateOf(value?.startTime ?: 0)
    }
    val randomStartMinute = remember(value) {
        mutableIntStateOf(value?.endTime ?: 0)
    }
    val repeatCount = remember(value) {
        mutableIntStateOf(value?.duration ?: 1)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = AppTheme.dimens.spacing),
    ) {
        // When a device name is given, a titled header is shown; the control screen passes one.
        // Without a name, as on the setup screen, a description is shown instead.
        if (!title.isNullOrEmpty()) {
            FdsBody2SemiBold(
                stringResource(R.string.switch_timer_random_title, title),
                Modifier
                    .padding(horizontal = AppTheme.dimens.titlePadding)
                    .padding(top = AppTheme.dimens.smallSpacing),
            )
        } else {
            TextBody(
                stringResource(R.string.switch_timer_random_description),
                Modifier
                    .padding(horizontal = AppTheme.dimens.titlePadding)
                    .padding(bottom = AppTheme.dimens.smallSpacing),
            )
        }
        CardWithSectionHeader(title = stringResource(R.string.switch_timer_random_date_section)) {
            Column {
                DatePickerRow(
                    time = startMinute.intValue,
                    label = stringResource(R.string.switch_timer_random_start_date),
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing),
                    onDatePicked = { newVal ->
                        startMinute.intValue = newVal
                        onValueChanged(buildTimerValue(startMinute, startHour, randomEndMinute, randomStartMinute, repeatCount))
                    },
                )
                ListDivider(Modifier.padding(start = AppTheme.dimens.spacing))
                DatePickerRow(
                    time = startHour.intValue,
                    label = stringResource(R.string.switch_timer_random_end_date),
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing),
                    onDatePicked = { newVal ->
                        startHour.intValue = newVal
                        onValueChanged(buildTimerValue(startMinute, startHour, randomEndMinute, randomStartMinute, repeatCount))
                    },
                )
            }
        }
        CardWithSectionHeader(
            title = stringResource(R.string.switch_timer_random_time_section),
            modifier = Modifier.padding(top = AppTheme.dimens.sectionSpacing),
        ) {
            Column {
                TimePickerRow(
                    label = stringResource(R.string.switch_timer_random_start_time),
                    value = randomEndMinute.intValue,
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing),
                    onValueChanged = { newVal ->
                        randomEndMinute.intValue = newVal
                        onValueChanged(buildTimerValue(startMinute, startHour, randomEndMinute, randomStartMinute, repeatCount))
                    },
                )
                ListDivider(Modifier.padding(start = AppTheme.dimens.spacing))
                TimePickerRow(
                    label = stringResource(R.string.switch_timer_random_end_time),
                    value = randomStartMinute.intValue,
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing),
                    onValueChanged = { newVal ->
                        randomStartMinute.intValue = newVal
                        onValueChanged(buildTimerValue(startMinute, startHour, randomEndMinute, randomStartMinute, repeatCount))
                    },
                )
            }
        }
        CardWithSectionHeader(
            title = stringResource(R.string.switch_timer_random_duration_section),
            modifier = Modifier.padding(top = AppTheme.dimens.sectionSpacing),
        ) {
            // Float copy of the duration for the Slider, reset together with the int states when
            // value changes.
            var selectedDays by remember(value) {
                mutableFloatStateOf(repeatCount.intValue.toFloat())
            }
            Column(
                modifier = Modifier.padding(
                    start = AppTheme.dimens.spacing,
                    end = AppTheme.dimens.spacing,
                    top = AppTheme.dimens.sliderTopPadding,
                    bottom = AppTheme.dimens.smallSpacing,
                ),
            ) {
                Row(modifier = Modifier.padding(horizontal = AppTheme.dimens.fieldPadding)) {
                    // The end labels match the slider's range of 1 to 60.
                    FdsCaptionRegular(stringResource(R.string.switch_timer_random_duration_value, 1))
                    Spacer(modifier = Modifier.weight(1f))
                    FdsCaptionRegular(stringResource(R.string.switch_timer_random_duration_value, 60))
                }
                // valueRange 1..60 with 58 steps gives 60 stops one apart, with 58 of them between
                // the two ends. So toInt() of a snapped value is exact, and the duration stays
                // within 1 to 60.
                Slider(
                    value = selectedDays,
                    onValueChange = { newValue ->
                        selectedDays = newValue
                        repeatCount.intValue = newValue.toInt()
                        onValueChanged(buildTimerValue(startMinute, startHour, randomEndMinute, randomStartMinute, repeatCount))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    valueRange = 1f..60f,
                    steps = 58,
                    colors = SliderDefaults.colors(
                        activeTickColor = AppTheme.colors.accent,
                        activeTrackColor = AppTheme.colors.accent,
                        inactiveTickColor = Color.Transparent,
                        inactiveTrackColor = AppTheme.colors.inactiveTrack,
                    ),
                )
                // Reads repeatCount, so the text changes along with the slider.
                FdsBody2SemiBold(
                    stringResource(R.string.switch_timer_random_duration_value, repeatCount.intValue),
                    Modifier.align(Alignment.CenterHorizontally),
                )
            }
        }
    }
}

/**
 * True only when all five fields are non-null. Both the setup button and the control screen's save
 * depend on it.
 */
private fun isComplete(data: SwitchTimerData.SwitchTimerDataRandom): Boolean {
    val hasStartDate = data.startDate != null
    val hasEndDate = data.endDate != null
    val hasStartTime = data.startTime != null
    val hasEndTime = data.endTime != null
    val hasDuration = data.duration != null

    return hasStartDate && hasEndDate
            && hasStartTime
            && hasEndTime
            && hasDuration
}
