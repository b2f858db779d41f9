/*
 * Builds the Compose screen for choosing which group a device joins, plus a warning dialog about a
 * group being deleted. AddToGroupScreen holds no state of its own: it draws everything from
 * AddToGroupUiState and reports taps through its callbacks, so the caller must update uiState
 * after onGroupSelected for the new selection to show. Each radio row is drawn by
 * GroupSelectionItem, where a null group stands for the entry without any group. The dialog's
 * confirm button runs onCancel before onDelete.
 */
package de.zalriza.android.smarthome.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.ListDivider
import de.zalriza.android.smarthome.details.viewmodel.configuration.AddToGroupUiState
import de.zalriza.android.smarthome.details.viewmodel.configuration.GroupDataHolder
import fds.textviews.TextBody
import fds.textviews.TextColor
import fds.textviews.TextFootnote
import theme.AppTheme

@Composable
fun AddToGroupScreen(
    uiState: AddToGroupUiState,
    onGroupSelected: (String?) -> Unit,
    onNavigateUp: () -> Unit,
    onSave: () -> Unit,
    onNewGroup: () -> Unit,
) {
    // Every selection tap clears focus through this manager before the choice is reported.
    val focusManager = LocalFocusManager.current
    // The third positional argument is a lambda that clears focus; the trailing lambda below is
    // the screen content.
    BaseScreen(
        stringResource(R.string.add_to_group_title),
        onNavigateUp,
        { focusManager.clearFocus() },
        actions = {
            val actionColor = AppTheme.colors.accent
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(56.dp)
                        .padding(AppTheme.dimensions.contentPadding),
                    color = actionColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // Save is enabled only when isGroupChanged is true; its disabled color is the
                // accent color at ContentAlpha.disabled.
                TextButton(
                    onClick = { onSave() },
                    enabled = uiState.isGroupChanged,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = actionColor,
                        disabledContentColor = actionColor.copy(alpha = ContentAlpha.disabled),
                    ),
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        },
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectableGroup(),
            ) {
                // Each row shows its own group.isSelected, and every row is disabled while
                // uiState.isLoading is true.
                uiState.groups.forEachIndexed { index, group ->
                    GroupSelectionItem(
                        group = group,
                        isSelected = group.isSelected,
                        enabled = !uiState.isLoading,
                        onSelected = { groupId ->
                            focusManager.clearFocus()
                            onGroupSelected(groupId)
                        },
                    )
                    // Dividers go only between rows: with three groups, dividers follow index 0
                    // and 1 but not 2; an empty list draws none.
                    if (index < uiState.groups.size - 1) {
                        ListDivider(Modifier.padding(start = AppTheme.dimensions.contentPadding))
                    }
                }
            }
        }
        Spacer(Modifier.height(AppTheme.dimensions.contentPadding))
        // The no-group entry is shown only when preSelectedGroup is true. It counts as selected
        // whenever no group has isSelected, which includes an empty groups list.
        if (uiState.preSelectedGroup) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                color = AppTheme.colors.surface,
            ) {
                // This entry gets its own selectableGroup, so assistive services treat it apart
                // from the group list above.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectableGroup(),
                ) {
                    // The entry without a group is selected while no group is selected
                    GroupSelectionItem(
                        group = null,
                        isSelected = uiState.groups.none { it.isSelected },
                        enabled = !uiState.isLoading,
                        onSelected = {
                            focusManager.clearFocus()
                            onGroupSelected(null)
                        },
                    )
                }
            }
        }
        // This spacer is added even when the no-group section is hidden, so two spacers then sit
        // back to back.
        Spacer(Modifier.height(AppTheme.dimensions.contentPadding))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface,
        ) {
            // Tapping either the button or the empty part of the row calls onNewGroup.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNewGroup() },
            ) {
                AvmButton(
                    buttonType = ButtonStyle.TERTIARY,
                    text = stringResource(R.string.add_to_group_new_group),
                    onClick = { onNewGroup() },
                    icon = R.drawable.ic_add,
                    iconPosition = IconPosition.LEFT,
                )
                // The weighted spacer fills the rest of the row, keeping the button at the start.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * A selectable group row; a `null` group stands for the entry without any group.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun GroupSelectionItem(
    group: GroupDataHolder?,
    isSelected: Boolean,
    enabled: Boolean,
    onSelected: (String?) -> Unit,
) {
    // The whole row is the clickable radio target; its click passes group?.groupId, which is null
    // for the no-group entry.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = { onSelected(group?.groupId) },
            )
            .padding(vertical = AppTheme.dimensions.listItemVerticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon sits in a fixed 24dp box between the content padding and the text.
        Box(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.contentPadding,
                    end = AppTheme.dimensions.elementSpacing,
                )
                .size(24.dp),
        ) {
            // The group's own icon is used when it has one. A null group, or a group without
            // iconId, falls back to ic_group.
            group?.iconId?.let { iconRes ->
                Image(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = null,
                )
            } ?: Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_group),
                contentDescription = null,
            )
        }
        // Weight 1 lets the text take all width left between the icon and the radio button.
        Column(modifier = Modifier.weight(1f)) {
            // A null group shows the no-group label, and only in that case is the hint footnote
            // added below it.
            TextBody(text = group?.groupName ?: stringResource(R.string.add_to_group_no_group))
            if (group == null) {
                TextFootnote(
                    text = stringResource(R.string.add_to_group_no_group_hint),
                    color = TextColor.Defaults.secondary,
                )
            }
        }
        // Turning off minimum interactive size enforcement keeps the radio button from being
        // padded out to a larger touch target, which it does not need because the row handles
        // clicks.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // onClick is null, so the radio button only displays the state and every click goes
            // through the row's selectable modifier.
            RadioButton(
                selected = isSelected,
                onClick = null,
                modifier = Modifier
                    .selectableGroup()
                    .padding(horizontal = AppTheme.dimensions.elementSpacing),
                enabled = enabled,
                colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.selectionControl),
            )
        }
    }
}

/**
 * Asks the user to confirm that the named group will be deleted. Confirm calls onCancel and then
 * onDelete, while cancel and dismiss call only onCancel.
 */
@Composable
fun GroupWillAutomaticallyDeletedDialog(
    groupName: String,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
) {
    // The title is empty, so the warning relies on the subtitle, which has groupName inserted into
    // the message resource.
    FdsDialog(
        dialogType = DialogStatus.WARNING,
        subtitle = stringResource(R.string.group_will_be_deleted_message, groupName),
        title = "",
        topButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.PRIMARY,
                text = stringResource(R.string.dialog_confirm),
                onClick = {
                    onCancel()
                    onDelete()
                },
            )
        },
        bottomButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.TERTIARY,
                text = stringResource(R.string.cancel),
                onClick = onCancel,
            )
        },
        onDismiss = onCancel,
    )
}
