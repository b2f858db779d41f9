/*
 * Shows a confirmation dialog before a geofence is deleted, with a destructive delete button on
 * top and a cancel button below. The dialog deletes nothing itself: it only forwards taps to the
 * two callbacks the caller supplies, and the caller decides when to remove it.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

import app.dialog2.DialogStatus
import app.dialog2.FdsDialog

@Composable
fun DeleteGeofenceDialog(
    onDismissDialog: () -> Unit,
    onDeleteGeofence: () -> Unit
) {
    // Cancel and outside dismissal both go to onDismissDialog, so both leave the geofence
    // untouched; onDeleteGeofence fires only from the top button.
    FdsDialog(
        dialogType = DialogStatus.DEFAULT,
        title = stringResource(GeofenceStrings.deleteDialogTitle),
        subtitle = stringResource(GeofenceStrings.deleteDialogText),
        topButton = {
            AvmButton(
                modifier = Modifier.Companion.fillMaxWidth(),
                buttonType = ButtonStyle.PRIMARY_DESTRUCTIVE,
                text = stringResource(GeofenceStrings.deleteButton),
                onClick = onDeleteGeofence
            )
        },
        bottomButton = {
            AvmButton(
                modifier = Modifier.Companion.fillMaxWidth(),
                buttonType = ButtonStyle.TERTIARY,
                text = stringResource(GeofenceStrings.cancelButton),
                onClick = onDismissDialog
            )
        },
        onDismiss = onDismissDialog
    )
}
