/*
 * Geofence rename dialog that passes the name and both callbacks unchanged to the shared
 * RenameDialog, adding a title and message taken from GeofenceStrings resources.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.commonviews.compose.RenameDialog
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

@Composable
fun GeofenceRenameDialog(
    name: String,
    onDismissDialog: () -> Unit,
    onConfirmRenaming: (input: String) -> Unit
) {
    // stringResource resolves during composition, so the dialog text follows the current locale.
    RenameDialog(
        name = name,
        dialogTitle = stringResource(GeofenceStrings.renameDialogTitle),
        dialogMessage = stringResource(GeofenceStrings.renameDialogLabel),
        onDismissDialog = onDismissDialog,
        onConfirmRenaming = onConfirmRenaming,
    )
}
