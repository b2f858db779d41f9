/*
 * Renders one sub-device as a full-width row that behaves as a single checkbox: tapping anywhere
 * reports the sub-device's id through onClick. The row shows an optional icon, the friendly name
 * with an optional group subtitle, and a trailing checkbox that only mirrors the selection state.
 * The composable keeps no selection state of its own, so the tick changes only when the caller
 * recomposes it with a holder whose isSelected has changed. selectionCanBeChanged turns off the
 * row's click handling and greys out the checkbox together.
 */
package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.DetailsStrings
import subdevice.SubDeviceDataHolder
import fds.textviews.TextBody
import textviews.TextColors
import textviews.TextSubtitle
import theme.AppTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubDeviceSelectionItem(
    dataHolder: SubDeviceDataHolder,
    selectionCanBeChanged: Boolean,
    onClick: (subDeviceId: String) -> Unit
) {
    // Read once, so that the row's selection semantics and the checkbox always show the same value
    // within a single composition.
    val isSelected = dataHolder.isSelected

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                enabled = selectionCanBeChanged,
                role = Role.Checkbox,
                onClick = { onClick(dataHolder.subDeviceId) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24dp box is kept even when iconId is null, so names in rows with and without icons
        // start at the same position.
        Box(
            modifier = Modifier
                .padding(start = AppTheme.spacing.small, end = AppTheme.spacing.medium)
                .size(24.dp)
        ) {
            dataHolder.iconId?.let {
                Image(
                    imageVector = ImageVector.vectorResource(id = it),
                    contentDescription = null
                )
            }
        }

        // weight(1f) gives the text all the width left after the icon box and the checkbox, which
        // pushes the checkbox to the end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = AppTheme.spacing.small)
        ) {
            TextBody(text = dataHolder.friendlyName, padding = PaddingValues())
            // The subtitle appears only when groupName is non-null; the name is inserted into the
            // DetailsStrings.groupName format string.
            dataHolder.groupName?.let {
                TextSubtitle(
                    text = stringResource(id = DetailsStrings.groupName, it),
                    padding = PaddingValues(top = 2.dp),
                    color = TextColors.Default.defaultTextColor
                )
            }
        }
        // The whole row handles selection, so the checkbox stays compact
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // With onCheckedChange set to null the checkbox is display-only, so taps are handled
            // only by the row's selectable modifier.
            Checkbox(
                checked = isSelected,
                onCheckedChange = null,
                modifier = Modifier
                    .selectableGroup()
                    .padding(horizontal = AppTheme.spacing.medium),
                enabled = selectionCanBeChanged,
                colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary)
            )
        }
    }
}
