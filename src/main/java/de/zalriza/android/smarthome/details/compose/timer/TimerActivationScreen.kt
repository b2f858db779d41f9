/*
 * Shows a switch that turns a box's timer on or off, plus a Toast for any pending user message
 * from the ViewModel. State flows one way: the ViewModel's uiState is collected here and passed
 * down, and user taps flow back up through remembered callbacks to setTimerEnabled. Turning the
 * timer on happens immediately. Turning it off first opens a warning dialog, and only its confirm
 * button sends the change. The dialog's visibility is a saveable Boolean created in
 * TimerActivationContent and shared by reference with the child composables that open or close it.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.greenSwitch
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerActivationViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerActivationViewState
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import fds.textviews.TextBody
import textviews.TextHint
import theme.AppTheme

/**
 * Composable screen for enabling or disabling a timer.
 * It displays a toggle switch to activate or deactivate the timer.
 * It shows a toast for a pending user message.
 * When an active timer is toggled, a warning dialog is shown first.
 * @param viewModel The [TimerActivationViewModel] managing the state of the screen.
 * @param onNavigateBack Callback invoked when the back button is pressed.
 */
@Composable
fun TimerActivationScreen(
    viewModel: TimerActivationViewModel = viewModel(factory = TimerActivationViewModel.factory),
    onNavigateBack: () -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val boxId = state.boxId
    val isTimerActive = state.isTimerActive

    // Called on every composition, but the Toast only fires when a new message appears, because of
    // the LaunchedEffect keys.
    ErrorHandlingEffect(state.userMessage, context, viewModel)

    // The lambda is rebuilt whenever isTimerActive or boxId changes, so it always inverts the
    // current value. A stale capture would resend the old target.
    val onTimerToggle = remember(viewModel, boxId, isTimerActive) { {
        toggleTimer(viewModel, boxId, isTimerActive)
    } }

    TimerActivationContent(
        state = state,
        onTimerToggle = onTimerToggle,
        onNavigateBack = onNavigateBack
    )
}

/**
 * Shows the message once as a short Toast and then clears it in the ViewModel. When userMessage is
 * null, nothing is composed and no effect runs.
 */
@Composable
private fun ErrorHandlingEffect(
    userMessage: Int?,
    context: Context,
    viewModel: TimerActivationViewModel,
) {
    userMessage?.let { message ->
        val text = stringResource(message)
        // The effect restarts only when a key changes. After clearError() sets the message to
        // null, a later identical message composes a fresh effect and shows the Toast again.
        LaunchedEffect(viewModel, message, text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }
}

/**
 * This is the confirm path of the warning dialog. It hides the dialog first and then runs the
 * toggle, which turns an active timer off.
 */
private fun onDismissDialog(
    onTimerToggle: () -> Unit,
    dialogVisible: MutableState<Boolean>
) {
    dialogVisible.value = false
    onTimerToggle()
}

/**
 * Sends the opposite of the current flag. For example, isTimerActive=false sends
 * setTimerEnabled(id, true). The boxId must be non-null by the time the user toggles.
 */
private fun toggleTimer(
    viewModel: TimerActivationViewModel,
    boxId: Long?,
    isTimerActive: Boolean
) {
    viewModel.setTimerEnabled(boxId!!, !isTimerActive)
}

@Composable
private fun TimerDeletionWarningDialog(
    isDevice: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The warning text depends on whether the state describes a device.
    val text = if (isDevice) {
        stringResource(R.string.timer_deletion_warning_device)
    } else {
        stringResource(R.string.timer_deletion_warning_other)
    }
    FdsDialog(
        dialogType = DialogStatus.WARNING,
        title = "",
        subtitle = text,
        topButton = {
            DeletionConfirmButton(onConfirm)
        },
        bottomButton = {
            DeletionCancelButton(onDismiss)
        },
        onDismiss = onDismiss,
    )
}

@Composable
private fun DeletionConfirmButton(onConfirm: () -> Unit) {
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        buttonType = ButtonStyle.PRIMARY,
        text = stringResource(R.string.timer_deletion_confirm),
        onClick = onConfirm,
    )
}

@Composable
private fun DeletionCancelButton(onDismiss: () -> Unit) {
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        buttonType = ButtonStyle.TERTIARY,
        text = stringResource(R.string.timer_deletion_cancel),
        onClick = onDismiss,
    )
}

/**
 * Real content for the screen.
 */
@Composable
private fun TimerActivationContent(
    state: TimerActivationViewState,
    onTimerToggle: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The value is rememberSaveable, so an open dialog stays open after activity recreation.
    val dialogVisible = rememberSaveable { mutableStateOf(false) }

    BaseScreen(
        title = stringResource(R.string.timer_activation_title),
        onNavigateBack = onNavigateBack,
        content = {
            TimerActivationScreenContent(state, dialogVisible, onTimerToggle)
        }
    )
}

@Composable
private fun TimerActivationScreenContent(
    state: TimerActivationViewState,
    dialogVisible: MutableState<Boolean>,
    onTimerToggle: () -> Unit
) {
    TextBody(
        text = stringResource(R.string.timer_activation_description),
        modifier = Modifier.padding(AppTheme.spacing.textPadding)
    )

    Surface(
        modifier = Modifier.background(color = AppTheme.colors.surface),
        shape = RectangleShape,
        color = AppTheme.colors.surface
    ) {
        TimerActivationInnerContent(state, dialogVisible, onTimerToggle)
    }

    TextHint(
        text = stringResource(R.string.timer_activation_hint),
        modifier = Modifier.padding(AppTheme.spacing.textPadding)
    )

    // Both callbacks are remembered only while the dialog is visible, keyed so that they follow a
    // new toggle lambda.
    if (dialogVisible.value) {
        val isDevice = state.isDevice
        // Cancelling or dismissing outside the dialog only hides it and leaves the timer
        // unchanged.
        val onDismiss = remember(dialogVisible) { { dismissDeletionDialog(dialogVisible) } }
        val onConfirm = remember(dialogVisible, onTimerToggle) { {
            onDismissDialog(
                onTimerToggle,
                dialogVisible
            )
        } }
        TimerDeletionWarningDialog(
            isDevice = isDevice,
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }
}

private fun dismissDeletionDialog(dialogVisible: MutableState<Boolean>) {
    dialogVisible.value = false
}

@Composable
private fun TimerActivationInnerContent(
    state: TimerActivationViewState,
    dialogVisible: MutableState<Boolean>,
    onTimerToggle: () -> Unit
) {
    // Keyed on state so that the click reads the current isTimerActive. Both the row and the
    // switch share this one callback.
    val onDeleteClick =
        remember(state, dialogVisible, onTimerToggle) { { onDeleteClick(state, onTimerToggle, dialogVisible) } }

    metaDataTextEntry(
        text = stringResource(R.string.timer_activation_switch_label),
        onClick = onDeleteClick,
        content = { TimerActivationSwitchRow(state, onDeleteClick) }
    )
}

/**
 * Decides the path. An active timer opens the confirmation dialog, while an inactive one is
 * enabled at once with no prompt.
 */
private fun onDeleteClick(
    state: TimerActivationViewState,
    onTimerToggle: () -> Unit,
    dialogVisible: MutableState<Boolean>
) {
    if (state.isTimerActive) {
        dialogVisible.value = true
    } else {
        onTimerToggle()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TimerActivationSwitchRow(
    state: TimerActivationViewState,
    onClick: () -> Unit
) {
    // Turns off the minimum touch-target padding, so the switch keeps its own size inside the row.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
        content = {
            TimerActivationSwitch(state, onClick)
        }
    )
}

@Composable
private fun TimerActivationSwitch(
    state: TimerActivationViewState,
    onTimerToggle: () -> Unit
) {
    // The switch shows only the ViewModel's flag. It flips once the new state arrives, not when it
    // is tapped.
    val checked = state.isTimerActive
    greenSwitch(
        checked = checked,
        onCheckedChange = { onSwitchToggled(onTimerToggle, it) }
    )
}

/**
 * The new checked value is not used. The direction comes from state.isTimerActive inside the
 * toggle chain.
 */
private fun onSwitchToggled(onTimerToggle: () -> Unit, checked: Boolean) {
    onTimerToggle()
}
