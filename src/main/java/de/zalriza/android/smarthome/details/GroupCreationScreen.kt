/*
 * Renders a screen for naming a new group and picking its sub-devices, with a done action in the
 * top bar. The group name and uiState come in from the caller, and every edit, selection or click
 * goes back out through the callbacks. The only state kept here is whether the confirmation dialog
 * is open. The done click either calls onDoneClick directly or first opens
 * DeviceInSingleGroupOnlyDialog, whose continue button calls onDoneClick. While isRequestLoading
 * is true, the name field and the sub-device selection are disabled and the done button gives way
 * to a spinner.
 */
package de.zalriza.android.smarthome.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.ListDivider
import de.zalriza.android.smarthome.details.compose.common.DeviceInSingleGroupOnlyDialog
import de.zalriza.android.smarthome.details.compose.common.SubDeviceSelectionItem
import de.zalriza.android.smarthome.details.viewmodel.configuration.GroupCreationUiState
import theme.AppTheme
import fds.textviews2.FdsAssistiveText

/**
 * The screen draws only what its parameters say, so the caller must feed back updated groupName
 * and uiState for any edit or selection to show.
 */
@Composable
fun GroupCreationScreen(
    groupName: String,
    uiState: GroupCreationUiState,
    onGroupNameChange: (name: String) -> Unit,
    onEntrySelectionChange: (uid: String) -> Unit,
    onNavigateBack: () -> Unit,
    onDoneClick: () -> Unit
) {
    // rememberSaveable keeps the flag across configuration changes and saved-state restore, so a
    // dialog that was open is shown again. The flag starts false.
    var showNoDevicesDialog by rememberSaveable { mutableStateOf(false) }

    // One focus manager is shared by the long-click handler and the sub-device rows, so both can
    // clear focus and close the keyboard.
    val focusManager = LocalFocusManager.current

    // A long click on the screen clears focus, which drops the keyboard without changing any
    // state.
    BaseScreen(
        title = stringResource(R.string.group_creation_title),
        onNavigateBack = onNavigateBack,
        onLongClick = { focusManager.clearFocus() },
        actions = {
            val color = AppTheme.colors.controlStrong
            if (uiState.isRequestLoading) {
                // While loading, the progress indicator replaces the done button entirely, so a
                // second completion cannot be started until isRequestLoading is false again.
                CircularProgressIndicator(
                    modifier = Modifier.size(56.dp).padding(AppTheme.dimensions.spacingDefault),
                    color = color,
                    strokeWidth = 2.dp
                )
            } else {
                // Disabled content uses the same control color at ContentAlpha.disabled, keeping
                // the icon visible but dimmed while doneEnabled is false.
                OutlinedButton(
                    onClick = {
                        if (uiState.hasReadySubDevice()) {
                            // When hasReadySubDevice() returns true, completion is not started
                            // here. It is deferred to the dialog's continue button.
                            showNoDevicesDialog = true
                        } else {
                            // Otherwise completion starts at once through the caller's callback.
                            onDoneClick()
                        }
                    },
                    enabled = uiState.doneEnabled,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = color,
                        disabledContentColor = color.copy(alpha = ContentAlpha.disabled)
                    )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_common_done),
                        contentDescription = stringResource(R.string.common_action_done)
                    )
                }
            }
        }
    ) {
        // The dialog is drawn inside the content slot only while the flag is true. Its continue
        // button calls onDoneClick, and the flag is cleared only through onDismiss.
        if (showNoDevicesDialog) {
            DeviceInSingleGroupOnlyDialog(
                onContinueClick = onDoneClick,
                onDismiss = { showNoDevicesDialog = false }
            )
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.layerBackground
        ) {
            Column(modifier = Modifier.fillMaxWidth().clipToBounds()) {
                // The field is controlled by groupName, so typed text appears only after the
                // caller passes the new value back. The assistive text's visibility and the
                // field's error state both follow showGroupNameAlreadyExistsError, so they always
                // show together.
                FdsTextField(
                    modifier = Modifier.fillMaxWidth().padding(
                        start = AppTheme.dimensions.spacingDefault,
                        top = AppTheme.dimensions.spacingDefault,
                        end = AppTheme.dimensions.spacingDefault,
                        bottom = AppTheme.dimensions.spacingBottom
                    ),
                    value = groupName,
                    onValueChange = onGroupNameChange,
                    placeholder = stringResource(R.string.group_creation_group_name_hint),
                    supportingObject = {
                        FdsAssistiveText(
                            stringResource(R.string.group_creation_error_name_taken),
                            true,
                            uiState.showGroupNameAlreadyExistsError
                        )
                    },
                    enabled = !uiState.isRequestLoading,
                    isError = uiState.showGroupNameAlreadyExistsError
                )
            }
        }

        // A gap of spacingDefault separates the name surface from the sub-device list surface.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingDefault))

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.layerBackground
        ) {
            Column(modifier = Modifier.fillMaxWidth().clipToBounds()) {
                // An entry is selectable only if its own selectionCanBeChanged holds and nothing is
                // loading. Selecting clears focus first so the keyboard closes before the
                // selection changes. With an empty list nothing is drawn inside the surface.
                uiState.subDevices.forEachIndexed { index, entry ->
                    SubDeviceSelectionItem(
                        dataHolder = entry,
                        selectionCanBeChanged = entry.selectionCanBeChanged && !uiState.isRequestLoading,
                        onClick = { subDeviceId ->
                            focusManager.clearFocus()
                            onEntrySelectionChange(subDeviceId)
                        }
                    )

                    // No divider after the last entry
                    if (index < uiState.subDevices.size - 1) {
                        // The divider test is index < size - 1. With three entries, dividers
                        // follow index 0 and 1 but not index 2, giving two dividers. Each divider
                        // is inset from the start by spacingDefault.
                        ListDivider(modifier = Modifier.padding(start = AppTheme.dimensions.spacingDefault))
                    }
                }
            }
        }
    }
}
