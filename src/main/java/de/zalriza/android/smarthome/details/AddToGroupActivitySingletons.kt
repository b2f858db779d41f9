/*
 * Holds composable lambdas for the add-to-group screen: a "done" label for a text button, handed
 * out through a getter, and a private preview that builds a fixed AddToGroupUiState and renders
 * AddToGroupScreen with empty callbacks. Each lambda is a val on the object, so it is created once
 * and every caller receives the same instance.
 */
package de.zalriza.android.smarthome.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.viewmodel.configuration.AddToGroupUiState
import de.zalriza.android.smarthome.details.viewmodel.configuration.GroupDataHolder
import theme.AppTheme

object AddToGroupActivitySingletons {
    /**
     * The label is produced inside the composable lambda, so stringResource and the theme
     * typography are resolved each time it is composed, using the current configuration.
     */
    private val TextButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.done),
                style = AppTheme.typography.button,
            )
        }

    /**
     * Returns the stored lambda instead of building a new one, so callers pass the same content
     * instance to TextButton on every recomposition.
     */
    fun getTextButtonContent(): @Composable RowScope.() -> Unit = TextButtonContent

    /**
     * Sample state for previewing the add-to-group screen, with one grouped and one ungrouped
     * entry; both entries use group ID "1". All callbacks are no-ops.
     */
    private val addToGroupPreviewContent: @Composable () -> Unit =
        @Composable {
            // Only the two group entries, the isGroupChanged flag and the preSelectedGroup flag
            // are set here; the screen's appearance in the preview depends on these values alone.
            val uiState = AddToGroupUiState(
                isGroupChanged = true,
                groups = listOf(
                    GroupDataHolder(
                        iconId = R.drawable.ic_group,
                        groupId = "1",
                        groupName = "Group one",
                        isSelected = true,
                        devicesInGroup = emptySet(),
                    ),
                    GroupDataHolder(
                        iconId = R.drawable.ic_group,
                        groupId = "1",
                        groupName = "Group two",
                        isSelected = false,
                        devicesInGroup = emptySet(),
                    ),
                ),
                preSelectedGroup = true,
            )
            AddToGroupScreen(
                uiState = uiState,
                onGroupSelected = {},
                onNavigateUp = {},
                onNewGroup = {},
                onSave = {},
            )
        }
}
