/*
 * Renders the editor for a no-heating period. The public screen collects the view model state,
 * navigates back when a request succeeds, shows a toast when it fails, and shows the delete and
 * overlap dialogs. It hands plain values and view model callbacks to a private stateless overload
 * that lays out the start and end rows, plus a delete card when a period already exists. Each row
 * is a read-only text field whose keyboard requests are swallowed by InputMethodInterceptor. A
 * click overlay on the field opens a date picker, which reports the chosen minutes back through
 * the callbacks.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.ClickInterceptorBox
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.compose.common.DatePickerDialog
import de.zalriza.android.smarthome.details.utils.formatDayIndex
import de.zalriza.android.smarthome.details.viewmodel.configuration.PeriodConfigurationRequestState
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerEditNoHeatingPeriodViewModel
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import fds.textviews.TextBody
import theme.AppTheme
import app.timer.DeletePeriodDialog

/**
 * Stateful entry point: it reads everything from the view model and wires its methods as
 * callbacks, so the overload below stays free of view model access.
 */
@Composable
fun TimerEditNoHeatingPeriodScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateBack: () -> Unit,
    viewModel: TimerEditNoHeatingPeriodViewModel = viewModel(factory = TimerEditNoHeatingPeriodViewModel.initializer)
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED; reading value here makes the screen
    // recompose on every new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    val requestState = state.periodConfigurationRequestState
    // Keyed on the request state, so the effect restarts on each change and calls onNavigateBack
    // once each time the state becomes Success.
    LaunchedEffect(requestState) {
        if (requestState == PeriodConfigurationRequestState.Success) {
            onNavigateBack()
        }
    }

    // The string is resolved here because stringResource may only be called during composition,
    // not inside the effect.
    if (requestState is PeriodConfigurationRequestState.Error && requestState.messageId != null) {
        val toastMessage = stringResource(requestState.messageId)
        // Keyed on the message text, so the toast shows once for that message, after which the
        // view model is told to clear it.
        LaunchedEffect(toastMessage) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            viewModel.clearMessage()
        }
    }

    // Confirming calls deleteNoHeatingPeriod, cancelling calls resetState and dismissing calls
    // clearStatus, so each exit from the dialog reaches a different view model method.
    if (state.showDeletePeriodDialog) {
        DeletePeriodDialog(
            onDeletePeriod = { viewModel.deleteNoHeatingPeriod() },
            onCancelDeletion = { viewModel.resetState() },
            onDismissDialog = { viewModel.clearStatus() },
            isPrimaryButtonEnabled = requestState is PeriodConfigurationRequestState.Loading
        )
    }

    if (state.showPeriodOverlappingDialog) {
        // Both the confirm button and dismissal of the overlap dialog end in viewModel.reset.
        NoHeatingPeriodOverlappingDialog {
            viewModel.reset()
        }
    }

    // Tapping delete only calls markDialogShown; the deletion itself starts from the confirm
    // action of DeletePeriodDialog above.
    TimerEditNoHeatingPeriodScreen(
        windowSizeClass = windowSizeClass,
        onNavigateBack = onNavigateBack,
        hasNoHeatingPeriod = state.hasNoHeatingPeriod,
        startTime = state.noHeatingStart,
        endTime = state.noHeatingEnd,
        onStartTimeChanged = viewModel::setStartMinutes,
        onEndTimeChanged = viewModel::setEndMinutes,
        onSave = viewModel::updateNoHeatingPeriod,
        onDelete = viewModel::markDialogShown,
        requestState = requestState
    )
}

@Composable
fun NoHeatingPeriodOverlappingDialog(
    onDismissDialog: () -> Unit
) {
    // Error dialog with a single confirm button and an empty bottom slot; the confirm tap and the
    // dismissal both call onDismissDialog.
    FdsDialog(
        dialogType = DialogStatus.ERROR,
        title = stringResource(DetailsStrings.periodOverlappingTitle),
        subtitle = stringResource(DetailsStrings.periodOverlappingMessage),
        topButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.PRIMARY,
                text = stringResource(DetailsStrings.dialogConfirm),
                onClick = onDismissDialog,
            )
        },
        bottomButton = {},
        onDismiss = onDismissDialog,
    )
}

/**
 * Stateless overload with the same name, picked by its parameter list; every change leaves through
 * the callbacks.
 */
@Composable
private fun TimerEditNoHeatingPeriodScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateBack: () -> Unit,
    hasNoHeatingPeriod: Boolean?,
    startTime: Int?,
    endTime: Int?,
    onStartTimeChanged: (Int) -> Unit,
    onEndTimeChanged: (Int) -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    requestState: PeriodConfigurationRequestState?
) {
    // A null hasNoHeatingPeriod counts as false, so the screen shows the add title until the state
    // says a period exists.
    val title = if (hasNoHeatingPeriod == true) {
        stringResource(DetailsStrings.editNoHeatingPeriodTitle)
    } else {
        stringResource(DetailsStrings.addNoHeatingPeriodTitle)
    }

    BaseScreen(
        title = title,
        onNavigateBack = onNavigateBack,
        actions = {
            val actionColor = AppTheme.colors.actionColor
            if (requestState == PeriodConfigurationRequestState.Loading) {
                // While a request is Loading, this spinner takes the place of the save button, so
                // save cannot be tapped again until the request ends.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(56.dp)
                        .padding(AppTheme.dimensions.horizontalPadding),
                    color = actionColor,
                    strokeWidth = 2.dp
                )
            } else {
                TextButton(
                    onClick = onSave,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = actionColor,
                        disabledContentColor = actionColor.copy(alpha = ContentAlpha.disabled)
                    )
                ) {
                    Text(text = stringResource(DetailsStrings.save))
                }
            }
        },
        content = {
            Column(
                modifier = Modifier.padding(vertical = AppTheme.dimensions.verticalPadding),
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                    backgroundColor = AppTheme.colors.cardBackground
                ) {
                    Column {
                        // Start and end rows share one layout; each shows its minutes value and
                        // passes the picked minutes to its own callback.
                        DateSelection(
                            label = stringResource(DetailsStrings.startDateLabel),
                            minutes = startTime,
                            windowSizeClass = windowSizeClass,
                            onTimeChanged = onStartTimeChanged
                        )

                        sectionDivider(
                            modifier = Modifier.padding(start = AppTheme.dimensions.horizontalPadding)
                        )

                        DateSelection(
                            label = stringResource(DetailsStrings.endDateLabel),
                            minutes = endTime,
                            windowSizeClass = windowSizeClass,
                            onTimeChanged = onEndTimeChanged
                        )
                    }
                }

                // The delete card appears only when a period already exists; null or false hides
                // it.
                if (hasNoHeatingPeriod == true) {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.horizontalPadding))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RectangleShape,
                        backgroundColor = AppTheme.colors.cardBackground
                    ) {
                        // The row and the button inside it both call onDelete, so a tap anywhere
                        // on the card, including the weighted spacer, asks for deletion.
                        Row(
                            modifier = Modifier.clickable { onDelete() }
                        ) {
                            AvmButton(
                                buttonType = ButtonStyle.TERTIARY_DESTRUCTIVE,
                                text = stringResource(DetailsStrings.deletePeriod),
                                onClick = onDelete,
                                icon = IconResources.delete,
                                iconPosition = IconPosition.LEFT
                            )
                            // The weighted spacer takes the remaining width and pushes the button
                            // to the start of the row.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    )
}

/**
 * One labelled date row; minutes is the stored value, and null means no date has been chosen yet.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DateSelection(
    label: String,
    minutes: Int?,
    windowSizeClass: WindowSizeClass,
    onTimeChanged: (Int) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Saved across configuration changes, so an open picker is shown again after, for example, a
    // rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    // Recomputed only when minutes changes. Integer division turns minutes into whole days: 3000
    // minutes gives 3000 / 1440 = 2, and the remaining 120 minutes are dropped before
    // formatDayIndex(2). Null minutes give an empty text.
    val dateText = remember(minutes) {
        minutes?.let {
            val days = it / (24 * 60)
            formatDayIndex(days)
        } ?: ""
    }

    if (showPicker) {
        // The picker starts from the current minutes, and a selection goes straight to
        // onTimeChanged. Dismissal closes the picker and clears focus so the field does not stay
        // highlighted.
        DatePickerDialog(
            minutes,
            onDateMinutesSelected = onTimeChanged,
            onDismiss = {
                showPicker = false
                focusManager.clearFocus()
            }
        )
    }

    // The interceptor is an object, so remember keeps the same instance that is passed on each
    // recomposition.
    val textInputInterceptor = remember { InputMethodInterceptor }
    // Any text input session started inside this block reaches the interceptor, which suspends
    // until it is cancelled and never forwards the request, so no keyboard opens for the field.
    InterceptPlatformTextInput(interceptor = textInputInterceptor) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextBody(
                text = label,
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.horizontalPadding,
                        end = AppTheme.dimensions.labelEndPadding
                    )
                    .weight(1f),
            )

            // Caps the field at 130 dp on compact widths and at 200 dp otherwise, leaving room for
            // the weighted label.
            val fieldMaxWidth = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 130 else 200

            Box(
                modifier = Modifier
                    .padding(
                        top = AppTheme.dimensions.fieldTopPadding,
                        end = AppTheme.dimensions.fieldEndPadding
                    )
                    .widthIn(max = fieldMaxWidth.dp)
            ) {
                // Disabled with a no-op onValueChange, so the text always comes from dateText;
                // taps reach the ClickInterceptorBox placed over the field.
                FdsTextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = dateText,
                    onValueChange = {},
                    enabled = false,
                )
                // Opens the picker when the field is tapped
                ClickInterceptorBox(
                    onClick = {
                        showPicker = true
                        focusRequester.requestFocus()
                    }
                )
            }
        }
    }

    // Runs once when the row enters composition. If showPicker was restored as true, focus is
    // requested again so the field looks focused while the picker reopens.
    LaunchedEffect(Unit) {
        if (showPicker) {
            focusRequester.requestFocus()
        }
    }
}
