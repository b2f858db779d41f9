package app.timer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.DetailsStrings

/**
 * Opens a delete period dialog.
 *
 * @param onDismissDialog Callback triggered when the dialog is dismissed.
 * @param onCancelDeletion Callback triggered when user wants to cancel the deletion.
 * @param onDeletePeriod Callback triggered when user clicks to delete the period.
 * @param isPrimaryButtonEnabled Shows the delete button's progress; the button is enabled only while it is false.
 */
@Composable
internal fun DeletePeriodDialog(
    onDismissDialog: () -> Unit,
    onCancelDeletion: () -> Unit,
    onDeletePeriod: () -> Unit,
    isPrimaryButtonEnabled: Boolean
) {
    // The message is passed as an empty string, so the dialog shows only the title and the two
    // buttons.
    FdsDialog(
        dialogType = DialogStatus.DEFAULT,
        title = stringResource(id = DetailsStrings.deletePeriodTitle),
        subtitle = "",
        topButton = {
            PrimaryDestructiveButtonContent(
                isPrimaryButtonEnabled = isPrimaryButtonEnabled,
                onDeletePeriod = onDeletePeriod
            )
        },
        bottomButton = {
            TertiaryButtonContent(
                onCancelDeletion = onCancelDeletion
            )
        },
        onDismiss = onDismissDialog
    )
}

/**
 * Full-width destructive button that calls onDeletePeriod only while it is enabled.
 */
@Composable
private fun PrimaryDestructiveButtonContent(
    isPrimaryButtonEnabled: Boolean,
    onDeletePeriod: () -> Unit
) {
    // Progress and enabled state are always opposites here: when isPrimaryButtonEnabled is true
    // the button shows its progress but cannot be clicked.
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        buttonType = ButtonStyle.PRIMARY_DESTRUCTIVE,
        text = stringResource(id = DetailsStrings.delete),
        showProgress = isPrimaryButtonEnabled,
        enabled = !isPrimaryButtonEnabled,
        onClick = onDeletePeriod
    )
}

/**
 * Full-width tertiary cancel button; it has no enabled flag, so cancelling is always possible.
 */
@Composable
private fun TertiaryButtonContent(
    onCancelDeletion: () -> Unit
) {
    // Dismissing the dialog goes through onDismissDialog, not through this callback.
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        buttonType = ButtonStyle.TERTIARY,
        text = stringResource(id = DetailsStrings.cancel),
        onClick = onCancelDeletion
    )
}
