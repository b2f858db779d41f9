/*
 * Shows a warning dialog about a device that can belong to a single group only, and lets the user
 * continue or cancel. Both buttons call onDismiss first. Continue then also calls onContinueClick,
 * so closing the dialog is requested before the follow-up action runs.
 */
package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.DetailsStrings
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog

@Composable
internal fun DeviceInSingleGroupOnlyDialog(
    onContinueClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The top slot holds the primary continue action and the bottom slot holds the tertiary cancel
    // action. The dialog's own dismiss request goes straight to onDismiss.
    FdsDialog(
        dialogType = DialogStatus.WARNING,
        title = stringResource(DetailsStrings.deviceInSingleGroupOnlyMessage),
        subtitle = stringResource(DetailsStrings.deviceInSingleGroupOnlyDescription),
        onDismiss = onDismiss,
        topButton = { ConfirmButton(onDismiss, onContinueClick) },
        bottomButton = { DismissButton(onDismiss) },
    )
}

/**
 * Private to this file. EmptyGroupDeletionDialog.kt declares its own ConfirmButton that behaves
 * the same way.
 */
@Composable
private fun ConfirmButton(onDismiss: () -> Unit, onContinueClick: () -> Unit) {
    AvmButton(
        buttonType = ButtonStyle.PRIMARY,
        text = stringResource(DetailsStrings.continueLabel),
        onClick = {
            onDismiss()
            onContinueClick()
        },
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun DismissButton(onDismiss: () -> Unit) {
    // Cancel only dismisses and never calls onContinueClick.
    AvmButton(
        text = stringResource(DetailsStrings.cancelLabel),
        onClick = onDismiss,
        buttonType = ButtonStyle.TERTIARY,
        modifier = Modifier.fillMaxWidth()
    )
}
