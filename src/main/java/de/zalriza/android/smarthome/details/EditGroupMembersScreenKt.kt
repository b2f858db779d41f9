/*
 * Renders the screen for editing a group's members: a list of sub-device rows the user toggles,
 * and a top-bar done action that either saves directly or first opens one of two confirmation
 * dialogs. Selection changes and the final save leave through the callbacks. The screen's only
 * state of its own is the two dialog flags, kept with rememberSaveable so an open dialog survives
 * configuration changes. While uiState.isRequestLoading is true, a spinner replaces the done
 * action and rows cannot be toggled. The continue action of either dialog calls onDoneClick.
 */
package de.zalriza.android.smarthome.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.compose.common.DeviceInSingleGroupOnlyDialog
import de.zalriza.android.smarthome.details.compose.common.EmptyGroupDeletionDialog
import de.zalriza.android.smarthome.details.compose.common.SubDeviceSelectionItem
import de.zalriza.android.smarthome.details.viewmodel.configuration.EditGroupMembersUiState
import theme.AppTheme

/**
 * uiState decides the rows, the loading state and the error state. A row click clears focus and
 * then forwards the sub-device ID to onEntrySelectionChange unchanged.
 */
@Composable
fun EditGroupMembersScreen(
    uiState: EditGroupMembersUiState,
    onEntrySelectionChange: (String) -> Unit,
    onDoneClick: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Set by the done button when a selected item is already assigned elsewhere; only the dialog's
    // dismiss resets it here.
    val showConfirmation = rememberSaveable { mutableStateOf(false) }
    // Set by the done button when no item is selected; only the warning dialog's dismiss resets it
    // here.
    val showConfirmationWarning = rememberSaveable { mutableStateOf(false) }
    // Shared by the long-click handler and the row clicks, so focus is cleared before a selection
    // change is reported.
    val focusManager = LocalFocusManager.current
    BaseScreen(
        title = stringResource(R.string.edit_group_members_title),
        onNavigateBack = onNavigateBack,
        onLongClick = {
            focusManager.clearFocus()
        },
        actions = {
            val contentColor = AppTheme.colors.primary
            if (uiState.isRequestLoading) {
                // Stands in for the done button while a request runs, so done cannot be pressed
                // again until loading ends.
                CircularProgressIndicator(
                    modifier = Modifier.size(56.dp).padding(AppTheme.dimensions.contentPadding),
                    color = contentColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // Enabled only while uiState.errorMessage is null; in the disabled state it uses
                // the primary colour at the standard disabled alpha.
                TextButton(
                    content = EditGroupMembersActivitySingletons.getTextButtonContent(),
                    onClick = {
                        when {
                            // A selected item that is in another group asks first, an empty
                            // selection (which deletes the group) warns first; only when neither
                            // holds does the press call onDoneClick directly.
                            uiState.hasAssignedItem() -> {
                                showConfirmation.value = true
                            }

                            // Reached only when no selected item is assigned elsewhere, so the
                            // assignment dialog takes precedence over the empty-group warning.
                            uiState.allItemsUnselected() -> {
                                showConfirmationWarning.value = true
                            }

                            else ->
                                onDoneClick()
                        }
                    },
                    enabled = uiState.errorMessage == null,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = contentColor,
                        disabledContentColor = contentColor.copy(alpha = ContentAlpha.disabled),
                    ),
                )
            }
        }
    ) {
        if (showConfirmation.value) {
            // Continue calls onDoneClick directly.
            DeviceInSingleGroupOnlyDialog(
                onContinueClick = onDoneClick,
                onDismiss = {
                    showConfirmation.value = false
                },
            )
        }
        if (showConfirmationWarning.value) {
            // A null group name is shown as an empty string in the dialog text.
            EmptyGroupDeletionDialog(
                groupName = uiState.groupName.orEmpty(),
                onContinueClick = onDoneClick,
                onDismiss = {
                    showConfirmationWarning.value = false
                },
            )
        }
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RectangleShape,
            color = AppTheme.colors.background,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Each row is locked while a request is loading, and its click reports that row's
                // sub-device ID.
                uiState.subDeviceItems.forEachIndexed { index, subDeviceDataHolder ->
                    SubDeviceSelectionItem(
                        dataHolder = subDeviceDataHolder,
                        selectionCanBeChanged = uiState.isRequestLoading.not(),
                        onClick = { subDeviceId ->
                            focusManager.clearFocus()
                            onEntrySelectionChange(subDeviceId)
                        }
                    )
                    // Divider between items, not after the last one
                    if (index < uiState.subDeviceItems.size - 1) {
                        // With three items, size - 1 is 2, so indexes 0 and 1 get a divider and
                        // index 2 does not; an empty list draws no rows and no dividers.
                        sectionDivider(Modifier.padding(start = AppTheme.dimensions.contentPadding))
                    }
                }
            }
        }
    }
}
