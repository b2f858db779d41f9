/*
 * Shows themed modal pickers for a date and a time, both driven by Material 3 state objects that
 * the caller creates and keeps. The dialogs only display and edit that state, so the caller reads
 * the chosen value from it when onConfirm fires. Both dialogs follow one contract: confirm calls
 * onConfirm and then onDismissRequest, while cancel, back press or a tap outside calls only
 * onDismissRequest. The caller must therefore stop showing the dialog inside onDismissRequest.
 * PickerTitle supplies the heading text for both pickers.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import fds.textviews.TextBody
import resources.TemperatureStrings
import theme.AppTheme

/**
 * Wraps the Material 3 date dialog with app buttons, theme colors and a fixed title, and turns off
 * the input-mode toggle so only the calendar view is offered.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    datePickerState: DatePickerState,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    // This call resolves to the library's DatePickerDialog rather than back to this wrapper,
    // because the wrapper has no confirmButton or content parameters.
    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            FdsButton(
                label = stringResource(TemperatureStrings.confirm),
                modifier = Modifier.padding(
                    end = AppTheme.dimens.itemSpacing(),
                    bottom = AppTheme.dimens.itemSpacing()
                ),
                buttonStyle = ButtonStyle2.PRIMARY,
            ) {
                // onConfirm runs first so the caller can read datePickerState before it reacts to
                // the dismissal, for example by clearing its own show flag or state.
                onConfirm()
                onDismissRequest()
            }
        },
        dismissButton = {
            FdsButton(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.buttonSpacing(),
                ),
                label = stringResource(TemperatureStrings.cancel),
                buttonStyle = ButtonStyle2.TERTIARY,
            ) {
                // The state is not reverted here, so any date the user tapped before cancelling
                // stays in datePickerState.
                onDismissRequest()
            }
        },
        colors = DatePickerDefaults.colors(
            containerColor = AppTheme.colors.surface()
        ),
        content = {
            DatePicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                state = datePickerState,
                colors = DatePickerDefaults.colors(
                    containerColor = AppTheme.colors.surface(),
                    titleContentColor = AppTheme.colors.onSurface(),
                    headlineContentColor = AppTheme.colors.onSurface(),
                    weekdayContentColor = AppTheme.colors.onSurface(),
                    navigationContentColor = AppTheme.colors.onSurface(),
                    yearContentColor = AppTheme.colors.onSurface(),
                    currentYearContentColor = AppTheme.colors.onSurface(),
                    selectedYearContentColor = AppTheme.colors.onPrimary(),
                    selectedYearContainerColor = AppTheme.colors.primary(),
                    dayContentColor = AppTheme.colors.onSurface(),
                    selectedDayContentColor = AppTheme.colors.onPrimary(),
                    selectedDayContainerColor = AppTheme.colors.primary(),
                    todayContentColor = AppTheme.colors.onSurface(),
                    todayDateBorderColor = AppTheme.colors.primary(),
                    dividerColor = AppTheme.colors.divider()
                ),
                title = { PickerTitle(stringResource(TemperatureStrings.datePickerTitle)) },
                showModeToggle = false
            )
        }
    )
}

/**
 * The default padding is used only when no modifier is passed. Any modifier a caller supplies
 * replaces that padding rather than adding to it.
 */
@Composable
fun PickerTitle(
    text: String,
    modifier: Modifier = Modifier.padding(
        start = AppTheme.dimens.edgePadding(),
        top = AppTheme.dimens.itemSpacing(),
    )
) {
    TextBody(
        text = text,
        modifier = modifier
    )
}

/**
 * Builds the time dialog from a plain Dialog and Surface, laying out the title, clock and buttons
 * in one scrollable column. It follows the same confirm and dismiss contract as the date dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    timePickerState: TimePickerState,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    // Turning off the platform default width removes the window's standard width, so the Surface's
    // intrinsic size below decides how wide the dialog is.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // IntrinsicSize.Min for width and height makes the Surface only as large as its content
        // needs, so the dialog wraps the clock instead of filling the window.
        Surface(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .height(IntrinsicSize.Min)
                .background(
                    color = AppTheme.colors.surface(),
                    shape = MaterialTheme.shapes.large
                ),
            shape = MaterialTheme.shapes.large,
            color = AppTheme.colors.surface(),
            tonalElevation = 6.dp
        ) {
            // verticalScroll lets the title, clock and buttons scroll when the window is shorter
            // than they are, for example in landscape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PickerTitle(
                    stringResource(TemperatureStrings.timePickerTitle)
                )
                // The picker reads its initial hour and minute from timePickerState and writes the
                // user's changes back into it. The caller then reads the chosen time from that
                // state after confirming.
                TimePicker(
                    state = timePickerState,
                    modifier = Modifier.padding(AppTheme.dimens.edgePadding()),
                    colors = TimePickerDefaults.colors(
                        timeSelectorSelectedContainerColor = AppTheme.colors.selectionContainer(),
                        timeSelectorSelectedContentColor = AppTheme.colors.onSurface(),
                        timeSelectorUnselectedContainerColor = AppTheme.colors.surfaceVariant(),
                        timeSelectorUnselectedContentColor = AppTheme.colors.onSurface(),
                        clockDialColor = AppTheme.colors.surfaceVariant(),
                        clockDialSelectedContentColor = AppTheme.colors.onPrimary(),
                        clockDialUnselectedContentColor = AppTheme.colors.onSurface(),
                        selectorColor = AppTheme.colors.primary(),
                        periodSelectorBorderColor = AppTheme.colors.selectionContainer(),
                        periodSelectorSelectedContainerColor = AppTheme.colors.selectionContainer(),
                        periodSelectorUnselectedContainerColor = AppTheme.colors.surfaceVariant(),
                        periodSelectorSelectedContentColor = AppTheme.colors.onSurface(),
                        periodSelectorUnselectedContentColor = AppTheme.colors.onSurface(),
                        containerColor = AppTheme.colors.surface()
                    )
                )
                // fillMaxSize lets the row span the whole column width, which is what gives the
                // weighted Spacer room to push the buttons to the end.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            end = AppTheme.dimens.edgePadding(),
                            bottom = AppTheme.dimens.edgePadding()
                        )
                ) {
                    // Pushes the buttons to the end of the row
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )
                    // Cancel only dismisses, so the time already dialled stays in timePickerState.
                    FdsButton(
                        label = stringResource(TemperatureStrings.cancel),
                        modifier = Modifier.padding(
                            end = AppTheme.dimens.buttonSpacing()),
                        buttonStyle = ButtonStyle2.TERTIARY) {
                        onDismissRequest()
                    }
                    FdsButton(
                        label = stringResource(TemperatureStrings.confirm),
                        buttonStyle = ButtonStyle2.PRIMARY) {
                        // Same order as in the date dialog: the caller sees the confirmed time
                        // before the dismissal callback runs.
                        onConfirm()
                        onDismissRequest()
                    }
                }
            }
        }
    }
}
