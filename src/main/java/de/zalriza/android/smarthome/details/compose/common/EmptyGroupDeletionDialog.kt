package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.molecules.AvmComposeButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.DetailsStrings
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog

/**
 * Asks before deleting a group that has become empty; only the continue button triggers
 * onContinueClick.
 */
@Composable
internal fun EmptyGroupDeletionDialog(
    groupName: String,
    onContinueClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The description is left empty because the message already carries the group name; only the
    // message text states what will be deleted.
    FdsDialog.fdsDialog(
        message = stringResource(DetailsStrings.emptyGroupDeletionMessage, groupName),
        description = "",
        onDismissRequest = onDismiss,
        confirmButton = { ConfirmButton(onDismiss, onContinueClick) },
        statusIcon = DialogStatus.WARNING,
        dismissButton = { DismissButton(onDismiss) },
    )
}

@Composable
private fun ConfirmButton(onDismiss: () -> Unit, onContinueClick: () -> Unit) {
    AvmComposeButton(
        buttonStyle = ButtonStyle.PRIMARY,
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
    AvmComposeButton(
        buttonStyle = ButtonStyle.TERTIARY,
        text = stringResource(DetailsStrings.cancelLabel),
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth()
    )
}
