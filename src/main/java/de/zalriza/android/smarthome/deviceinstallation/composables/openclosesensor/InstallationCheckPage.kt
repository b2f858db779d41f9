/*
 * Renders the final check step of the installation from three inputs and no view model. The
 * placement picks the first step's title, and showHint swaps the second numbered step for a hint
 * box. sensorState is passed on to the state display. A help button sets a locally saved flag that
 * shows an alert dialog, so that flag is the only state the page owns. Everything else is
 * recomputed from the parameters on each recomposition.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.AlertDialog
import de.zalriza.android.smarthome.commonviews.compose.GrayDivider
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import fds.textviews.FdsNumberedListItem
import textviews.FdsText
import textviews.FdsTextStyle
import app.dialog2.FdsHint
import app.install.instruction.InstructionPage
import app.installation.StepTitleResIds
import theme.AppTheme

/**
 * Check screen (= last reached screen) of the installation. This can be used
 * for each [SensorPlacement]. It shows the sensor state and either a hint or
 * a further step, depending on [showHint].
 *
 * @param installationType Determines the title of the first step.
 * @param showHint Whether to show the hint instead of the second step.
 * @param sensorState Current state of the sensor, may be null.
 */
@Composable
fun InstallationCheckPage(
    installationType: SensorPlacement,
    showHint: Boolean,
    sensorState: Boolean?,
) {
    // The first matching branch wins, so showHint overrides the placement. With showHint true, the
    // hint title is used even when installationType is in WINDOW_FRAME_STATES. With showHint false
    // and a placement outside that set, the default title applies.
    val titleText = when {
        showHint -> StepTitleResIds.checkTitleWithHint
        installationType in WINDOW_FRAME_STATES -> StepTitleResIds.checkTitleWindowFrame
        else -> StepTitleResIds.checkTitleDefault
    }

    // rememberSaveable keeps the flag across recomposition and across activity recreation such as
    // rotation, so an open dialog reappears afterwards; dismissing and confirming both only reset
    // it.
    var showDialog by rememberSaveable { mutableStateOf(false) }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            onConfirmation = { showDialog = false },
            dialogTitle = stringResource(StepTitleResIds.checkDialogTitle),
            dialogText = stringResource(StepTitleResIds.checkDialogText),
            confirmButtonText = stringResource(StepTitleResIds.checkDialogButton),
        )
    }

    InstructionPage {
        FdsNumberedListItem(
            number = 1,
            text = stringResource(titleText),
        )
        // sensorState is forwarded unchanged, null included, so SensorStateItem decides how an
        // unknown state is shown.
        SensorStateItem(
            modifier = Modifier.padding(start = AppTheme.tokens.spacingXxl),
            isOpen = sensorState,
        )
        // The help button only sets the dialog flag; the dialog itself is composed above, outside
        // InstructionPage.
        AvmButton(
            modifier = Modifier.fillMaxWidth(),
            buttonType = ButtonStyle.TERTIARY,
            text = stringResource(StepTitleResIds.checkHelpButton),
            onClick = { showDialog = true },
        )
        // Spacing differs by branch: the hint follows the button after a small gap, while step 2
        // is set off by a divider with a large gap on each side.
        if (showHint) {
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingS))
            FdsHint(
                title = stringResource(StepTitleResIds.checkHintTitle),
                text = stringResource(StepTitleResIds.checkHintText),
            )
        } else {
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingL))
            GrayDivider(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingL))
            FdsNumberedListItem(
                number = 2,
                text = stringResource(StepTitleResIds.checkStep2Title),
            ) {
                FdsText(
                    text = stringResource(StepTitleResIds.checkStep2Text1),
                    style = FdsTextStyle.Body.regular,
                )
                Spacer(modifier = Modifier.height(AppTheme.tokens.spacingS))
                FdsText(
                    text = stringResource(StepTitleResIds.checkStep2Text2),
                    style = FdsTextStyle.Body.regular,
                )
                Spacer(modifier = Modifier.height(AppTheme.tokens.spacingL))
                FdsText(
                    text = stringResource(StepTitleResIds.checkStep2Text3),
                    style = FdsTextStyle.Body.regular,
                )
            }
        }
    }
}
