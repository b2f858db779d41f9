/*
 * Asks the user to confirm deleting a group that has no members, and names the group in the title.
 * It uses the same warning layout and button wiring as DeviceInSingleGroupOnlyDialog: Continue
 * dismisses and then calls onContinueClick, while Cancel only dismisses.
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
internal fun EmptyGroupDeletionDialog(
    groupName: String,
    onContinueClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // groupName is passed as a format argument into the title string resource. The dialog's own
    // dismiss request maps directly to onDismiss.
    FdsDialog(
        title = stringResource(DetailsStrings.emptyGroupDeletionMessage, groupName),
        subtitle = "",
        onDismiss = onDismiss,
        topButton = { ConfirmButton(onDismiss, onContinueClick) },
        dialogType = DialogStatus.WARNING,
        bottomButton = { DismissButton(onDismiss) },
    )
}

/**
 * Calls onDismiss before onContinueClick, so any deletion the caller starts in onContinueClick
 * runs after the dialog has been asked to close.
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

/**
 * Cancel only dismisses, so no deletion callback is invoked.
 */
@Composable
private fun DismissButton(onDismiss: () -> Unit) {
    AvmButton(
        buttonType = ButtonStyle.TERTIARY,
        text = stringResource(DetailsStrings.cancelLabel),
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth()
    )
}
