/*
 * Builds a timer control screen that shows a message naming the sub-device and a hint whose button
 * opens a URI for the box, in place of timer controls. SwitchTimerUnsupportedControlScreen
 * collects state from SwitchTimerViewModel and passes it into BaseScreenTimerControl. The view and
 * mode composables below it only render and forward clicks. Both deactivation and opening the box
 * UI act only when the state holds a non-null boxId.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.utils.NavigatorProvider
import app.dialog2.FdsHint
import fds.textviews.FdsBody2SemiBold
import theme.AppTheme

@Composable
fun SwitchTimerUnsupportedControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED. Because of the by delegate,
    // the click lambdas read the latest state when they run, not the state from when they were
    // created.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read here during composition because openUri needs a Context, and LocalContext can't be read
    // inside a click handler.
    val context = LocalContext.current

    // Deactivate calls the view model only when uiState.boxId is non-null. With no boxId the click
    // does nothing, and the same holds for opening the box UI.
    BaseScreenTimerControl(
        timerMode = timerMode,
        onNavigateBack = { onNavigateBack() },
        onTimerClicked = onTimerClicked,
        onDeactivateClick = { uiState.boxId?.let { boxId -> viewModel.deactivateTimer(boxId) } },
        content = {
            SwitchTimerUnsupportedControlView(
                subDeviceName = uiState.subDeviceName,
                onOpenBoxUi = {
                    uiState.boxId?.let { boxId ->
                        val uri = viewModel.getBoxUri(boxId)
                        // getBoxUri can return null; in that case nothing opens and no feedback is
                        // shown.
                        if (uri != null) {
                            NavigatorProvider.navigator.openUri(context, uri)
                        }
                    }
                },
            )
        },
    )
}

@Composable
fun SwitchTimerUnsupportedControlView(
    subDeviceName: String,
    onOpenBoxUi: () -> Unit,
) {
    // Children are centred horizontally, with theme spacing above, below and at both sides.
    Column(
        modifier =
            Modifier.padding(
                vertical = AppTheme.dimens.verticalSpacing,
                horizontal = AppTheme.dimens.horizontalSpacing,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // subDeviceName fills the format argument of the message string.
        FdsBody2SemiBold(
            stringResource(DetailsStrings.unsupportedControlMessage, subDeviceName),
            modifier = Modifier.padding(bottom = AppTheme.dimens.verticalSpacing),
        )
        SwitchTimerUnsupportedMode(onOpenBoxUi = onOpenBoxUi)
    }
}

@Composable
fun SwitchTimerUnsupportedMode(onOpenBoxUi: () -> Unit) {
    // The button sits in the hint's content slot and passes its click straight to onOpenBoxUi.
    FdsHint(
        title = stringResource(DetailsStrings.unsupportedModeTitle),
        text = stringResource(DetailsStrings.unsupportedModeDescription),
        content = {
            FdsButton(
                title = stringResource(DetailsStrings.openBoxUiLabel),
                buttonStyle = ButtonStyle2.TERTIARY,
                trailingIcon = IconResources.openBoxUiIcon,
                typography = AppTheme.textStyles.buttonLabel,
                onClick = onOpenBoxUi,
            )
        },
    )
}
