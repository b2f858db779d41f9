/*
 * Shows an editor for one holiday period, where the start and the end are each a day plus a time
 * of day stored as a single minute count. The public screen collects the view model's state and
 * reacts to the request state: Success navigates back, and an Error with a message shows a toast
 * and then clears the edit state. It also shows the delete and overlap dialogs from state flags,
 * then hands the data and view-model callbacks to a private screen that keeps no state of its own.
 * That screen draws the header, a Save action or a spinner, two DateTimeSelection rows and, for an
 * existing period, a delete row. Each DateTimeSelection splits its minute value into a day index
 * and a minute of the day, opens a date dialog or a time popup from read-only fields, and joins
 * the picked part with the kept part before calling back.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.text.format.DateFormat
import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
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
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.timer.DeletePeriodDialog

import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextFieldString
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.ClickableOverlay
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.common.DatePickerDialog
import de.zalriza.android.smarthome.details.utils.formatAmPm
import de.zalriza.android.smarthome.details.utils.formatDayIndex
import de.zalriza.android.smarthome.details.utils.formatMinuteOfDay
import de.zalriza.android.smarthome.details.viewmodel.configuration.HolidayPeriod
import de.zalriza.android.smarthome.details.viewmodel.configuration.PeriodConfigurationRequestState
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerEditHolidayPeriodViewModel
import de.zalriza.android.smarthome.details.views.schedulering.views.TimePickerPopup

import app.dialog2.DialogStatus
import app.dialog2.FdsDialog

import kotlinx.coroutines.awaitCancellation

import theme.AppTheme

import fds.textviews.TextBody

@Composable
fun TimerEditHolidayPeriodScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateBack: () -> Unit,
    viewModel: TimerEditHolidayPeriodViewModel = viewModel(factory = TimerEditHolidayPeriodViewModel.getFactory())
) {
    val context = LocalContext.current
    // The state flow is collected in a lifecycle-aware way, so every new emission recomposes the
    // screen with fresh flags and data.
    val viewState by viewModel.getState().collectAsStateWithLifecycle()

    val uiState = viewState
    val requestState = uiState.periodConfigurationRequestState

    // Keyed on requestState, so the effect restarts only when the state changes. Navigation back
    // therefore happens once per change to Success, not on every recomposition.
    LaunchedEffect(requestState) {
        if (requestState == PeriodConfigurationRequestState.Success) {
            onNavigateBack()
        }
    }

    when (requestState) {
        is PeriodConfigurationRequestState.Error -> {
            // An Error without a message id shows no toast and leaves the error state as it is,
            // because clearEditState is only called inside this branch.
            requestState.messageId?.let { messageId ->
                val toastMessage = stringResource(messageId)
                // Keyed on the resolved text, so each distinct message is shown once. Clearing the
                // edit state afterwards moves the request state away from this Error.
                LaunchedEffect(toastMessage) {
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                    viewModel.clearEditState()
                }
            }
        }
        else -> {}
    }

    val shouldShowDeletePeriodDialog = uiState.showDeletePeriodDialog
    if (shouldShowDeletePeriodDialog) {
        // Shown for as long as the view model's flag stays set. Dismissing, confirming and
        // cancelling each go to their own view-model method, which decides whether the flag is
        // reset.
        DeletePeriodDialog(
            onDismissDialog = { viewModel.dismissDialog() },
            onDeletePeriod = { viewModel.deleteHolidayPeriod() },
            onCancelDeletion = { viewModel.clearEditState() },
            isPrimaryButtonEnabled = requestState is PeriodConfigurationRequestState.Loading
        )
    }
    val shouldShowPeriodOverlappingDialog = uiState.showPeriodOverlappingDialog
    if (shouldShowPeriodOverlappingDialog) {
        // The overlap error is closed through hideConfirmation, which is the only thing that can
        // clear its flag from here.
        PeriodOverlappingDialog(onDismissDialog = { viewModel.hideConfirmation() })
    }

    // Start and end edits go to setStartMinutes and setEndMinutes, and Save goes to
    // updateHolidayPeriod. The resulting request state is passed down so the header can show
    // progress.
    TimerEditHolidayPeriodScreen(
        windowSizeClass = windowSizeClass,
        onNavigateBack = onNavigateBack,
        holidayPeriod = uiState.holidayPeriod,
        onStartTimeChanged = { viewModel.setStartMinutes(it) },
        onEndTimeChanged = { viewModel.setEndMinutes(it) },
        onAddButtonClick = { viewModel.updateHolidayPeriod() },
        onDeleteButtonClick = { viewModel.showError() },
        requestState = requestState
    )
}

/**
 * Takes no view model and keeps no state. Every value and event arrives through its parameters, so
 * its output depends only on the arguments.
 */
@Composable
private fun TimerEditHolidayPeriodScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateBack: () -> Unit,
    holidayPeriod: HolidayPeriod?,
    onStartTimeChanged: (Int) -> Unit,
    onEndTimeChanged: (Int) -> Unit,
    onAddButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    requestState: PeriodConfigurationRequestState?,
) {
    // A null period number, which includes a null holidayPeriod, selects the "new period" title.
    // Otherwise the number is formatted into the title string.
    val periodNumber = holidayPeriod?.periodNumber
    val screenHeader =
        if (periodNumber != null) {
            stringResource(R.string.holiday_period_title, periodNumber)
        } else {
            stringResource(R.string.holiday_period_new)
        }

    BaseScreen(
        title = screenHeader,
        onNavigateBack = onNavigateBack,
        actions = {
            val contentColor = AppTheme.colors.accent
            if (requestState == PeriodConfigurationRequestState.Loading) {
                // While a request is Loading, the spinner replaces the Save button, so Save cannot
                // be pressed again until the request leaves Loading.
                CircularProgressIndicator(
                    modifier = Modifier.size(56.dp).padding(AppTheme.spacing.contentPadding),
                    color = contentColor,
                    strokeWidth = 2.dp,
                )
            } else {
                TextButton(
                    onClick = { onAddButtonClick() },
                    colors =
                        ButtonDefaults.textButtonColors(
                            contentColor = contentColor,
                            disabledContentColor = contentColor.copy(alpha = ContentAlpha.disabled),
                        ),
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        },
        content = {
            Column(
                modifier = Modifier.padding(vertical = AppTheme.spacing.sectionPadding),
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    color = AppTheme.colors.surface,
                ) {
                    Column {
                        // If holidayPeriod is null, both rows receive null minutes and show empty
                        // fields until the user picks a value.
                        DateTimeSelection(
                            stringResource(R.string.holiday_period_start),
                            holidayPeriod?.startTimeInMinutesYTD,
                            windowSizeClass,
                            onStartTimeChanged
                        )
                        SectionDivider(Modifier.padding(start = AppTheme.spacing.contentPadding))
                        DateTimeSelection(
                            stringResource(R.string.holiday_period_end),
                            holidayPeriod?.endTimeInMinutesYTD,
                            windowSizeClass,
                            onEndTimeChanged
                        )
                    }
                }
                // the delete row is shown only for an existing period
                if (holidayPeriod?.periodNumber != null) {
                    Spacer(Modifier.height(AppTheme.spacing.contentPadding))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RectangleShape,
                        color = AppTheme.colors.surface,
                    ) {
                        // The row and the button both call onDeleteButtonClick, so a tap anywhere
                        // on the row counts as a delete tap.
                        Row(
                            modifier = Modifier.clickable { onDeleteButtonClick() },
                        ) {
                            AvmButton(
                                buttonType = ButtonStyle.TERTIARY_DESTRUCTIVE,
                                text = stringResource(R.string.delete),
                                onClick = { onDeleteButtonClick() },
                                icon = R.drawable.ic_delete,
                                iconPosition = IconPosition.LEFT,
                            )
                            // The weighted spacer fills the rest of the row's width, pushing the
                            // button to the left and keeping the whole width clickable.
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        },
    )
}

/**
 * Despite its name, minuteOfDay can span several days: the value divided by 1440 gives the day
 * index, and the value mod 1440 gives the minute within that day. mod is used rather than % so the
 * minute stays between 0 and 1439 even for negative values.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DateTimeSelection(
    label: String,
    minuteOfDay: Int?,
    windowSizeClass: WindowSizeClass,
    onTimeChanged: (Int) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The focus requesters are remembered so that the fields, the click handlers and the closing
    // effect all share the same instances across recompositions.
    val dateFieldFocusRequester = remember { FocusRequester() }
    val timeFieldFocusRequester = remember { FocusRequester() }
    // rememberSaveable keeps an open picker open across a configuration change. The closing
    // LaunchedEffect then focuses the matching field again.
    var showDatePicker by rememberSaveable { mutableStateOf(false) }
    var showTimePicker by rememberSaveable { mutableStateOf(false) }

    val is24HourFormat = DateFormat.is24HourFormat(LocalContext.current)

    val selectedDateText =
        remember(minuteOfDay) {
            // For example, a value of 2000 gives day index 1 (2000 / 1440), which formatDayIndex
            // turns into text. A null value gives an empty field.
            minuteOfDay?.let { formatDayIndex(it / 1440) }.orEmpty()
        }

    // Keyed on both the value and the clock setting, so switching the system between 12- and
    // 24-hour time re-formats the field. For 2000, the formatted part is 560, which is 09:20.
    val formattedSelectedTime =
        remember(minuteOfDay, is24HourFormat) {
            minuteOfDay?.let {
                // only the time of day part (minutes modulo one day) is formatted
                formatMinuteOfDay(it.mod(1440), is24HourFormat = is24HourFormat, localized = false)
            }.orEmpty()
        }

    val formattedAmPm =
        remember(minuteOfDay) {
            minuteOfDay?.let {
                // The AM/PM suffix is computed in every clock mode, but it is only displayed when
                // the device uses 12-hour time.
                formatAmPm(it.mod(1440))
            }.orEmpty()
        }

    // These layout measurements position the time popup. They stay 0 until the first layout pass
    // has run.
    var timePickerWidth by remember { mutableIntStateOf(0) }
    var selectionRowY by remember { mutableIntStateOf(0) }
    var timeFieldCenterX by remember { mutableIntStateOf(0) }

    if (showDatePicker) {
        // The picker's value is added to the time of day kept from the previous value, so changing
        // the date does not reset the time. If there was no previous value, the time becomes 0.
        DatePickerDialog(
            currentDateMinutes = minuteOfDay,
            onDateMinutesSelected = { selectedDay ->
                // Keep the previously selected time of day and then apply the date change
                onTimeChanged(selectedDay + (minuteOfDay?.mod(1440) ?: 0))
            },
            onDismiss = {
                showDatePicker = false
                focusManager.clearFocus()
            },
        )
    }

    // The time popup replaces only the time of day. With a previous value of 2000 (day 1, minute
    // 560) and a pick of 615, the new value is 2000 − 560 + 615 = 2055. With no previous value,
    // the pick itself is used, which falls on day 0.
    if (showTimePicker) {
        // The horizontal offset centres the popup under the time field using its measured width.
        // Until the popup has been measured, its width is 0, so its left edge starts at the
        // field's centre.
        TimePickerPopup(
            minutesInHours = true,
            modifier =
                Modifier.onGloballyPositioned { coordinates ->
                    timePickerWidth = coordinates.size.width
                },
            is24HourFormat = is24HourFormat,
            // centered below the time field
            offset = IntOffset(timeFieldCenterX - timePickerWidth / 2, selectionRowY),
            timeValue = minuteOfDay?.mod(1440) ?: 0,
            showClearButton = false,
            showSeconds = false,
            onTimeChanged = { selectedMinuteOfDay ->
                // Keep the previously selected day and then apply time changes
                val newValue = minuteOfDay?.let { it - it.mod(1440) + selectedMinuteOfDay } ?: selectedMinuteOfDay
                onTimeChanged(newValue)
            },
            onTimePickerDismissRequest = {
                showTimePicker = false
                focusManager.clearFocus()
            },
        )
    }

    // Never starts the platform text input, so no keyboard opens for the picker fields
    val textInputInterceptor =
        remember {
            // Suspends until cancelled and never calls nextHandler, so no input session is started
            // for any field in the row. It is remembered so the same interceptor is kept across
            // recompositions.
            object : PlatformTextInputInterceptor {
                override suspend fun interceptStartInputMethod(
                    request: PlatformTextInputMethodRequest,
                    nextHandler: PlatformTextInputSession,
                ): Nothing = awaitCancellation()
            }
        }

    InterceptPlatformTextInput(interceptor = textInputInterceptor) {
        // The row's top in root coordinates is stored and used as the popup's vertical offset.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        selectionRowY = coordinates.positionInRoot().y.toInt()
                    },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextBody(
                label,
                Modifier
                    .padding(start = AppTheme.spacing.contentPadding, end = AppTheme.spacing.labelEndPadding)
                    .weight(1f),
            )
            // The fields are capped at 130 dp on compact widths and at 200 dp otherwise. The label
            // takes whatever width remains.
            val fieldMaxWidth =
                if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 130.dp else 200.dp
            Box(
                modifier =
                    Modifier
                        .padding(top = AppTheme.spacing.fieldPadding, end = AppTheme.spacing.fieldEndPadding)
                        .widthIn(max = fieldMaxWidth),
            ) {
                // The field is disabled and ignores edits, so it only displays text. The overlay
                // added after it in the Box is drawn on top and receives the tap.
                FdsTextFieldString(
                    modifier = Modifier.focusRequester(dateFieldFocusRequester),
                    value = selectedDateText,
                    onValueChange = {},
                    enabled = false,
                )
                // Opening the picker also focuses the field, marking it as the one being edited
                // until the picker's dismiss handler clears focus.
                ClickableOverlay(
                    onClick = {
                        showDatePicker = true
                        dateFieldFocusRequester.requestFocus()
                    },
                )
            }
            // The centre X of the time field, in window coordinates, is stored so the popup can be
            // centred horizontally under it.
            Box(
                modifier =
                    Modifier
                        .padding(top = AppTheme.spacing.fieldPadding, end = AppTheme.spacing.fieldPadding)
                        .widthIn(max = fieldMaxWidth)
                        .onGloballyPositioned { coordinates ->
                            timeFieldCenterX =
                                coordinates.positionInWindow().x.toInt() + coordinates.size.width / 2
                        },
            ) {
                // In 12-hour mode with a non-blank suffix, the suffix is shown as trailing text;
                // with a blank suffix there is no trailing slot (null). In 24-hour mode, an empty
                // composable is passed instead.
                val trailingIcon: (@Composable () -> Unit)? =
                    if (!is24HourFormat) {
                        if (formattedAmPm.isNotBlank()) {
                            { TextBody(formattedAmPm, contentPadding = PaddingValues()) }
                        } else {
                            null
                        }
                    } else {
                        {}
                    }
                FdsTextFieldString(
                    modifier = Modifier.focusRequester(timeFieldFocusRequester),
                    value = formattedSelectedTime,
                    onValueChange = {},
                    trailingIcon = trailingIcon,
                    enabled = false,
                )
                ClickableOverlay(
                    onClick = {
                        showTimePicker = true
                        timeFieldFocusRequester.requestFocus()
                    },
                )
            }
        }
    }
    // Restores the focus on the field whose picker is open
    LaunchedEffect(Unit) {
        // Runs only once, when the row enters composition. After recreation, a picker flag
        // restored as true puts the focus back on the field that opened that picker.
        if (showTimePicker) {
            timeFieldFocusRequester.requestFocus()
        }
        if (showDatePicker) {
            dateFieldFocusRequester.requestFocus()
        }
    }
}

/**
 * An error dialog with a single Close button. Both the button and an outside dismissal call
 * onDismissDialog, and the bottom button slot is left empty.
 */
@Composable
fun PeriodOverlappingDialog(onDismissDialog: () -> Unit) {
    FdsDialog(
        dialogType = DialogStatus.ERROR,
        title = stringResource(R.string.holiday_period_overlapping_title),
        subtitle = stringResource(R.string.holiday_period_overlapping_message),
        topButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.PRIMARY,
                text = stringResource(R.string.close),
                onClick = onDismissDialog,
            )
        },
        bottomButton = {},
        onDismiss = onDismissDialog,
    )
}
