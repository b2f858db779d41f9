/*
 * Builds the thermostat configuration section of a details screen. ThermostatConfigColumn collects
 * the thermostat unit and timer-visibility flows from the view model and reduces them to nullable
 * strings and two flags. It hands these to ConfigContent, which lays out clickable entries that
 * report the device id through the caller's callbacks. When isGroup is true, the list shows only
 * the temperature range lock entry, followed by a separate delete-group surface. Otherwise it
 * shows offset, window-open and lock entries, plus range lock and temperature steps depending on
 * canRename and timerVisible.
 */
package de.zalriza.android.smarthome.details.compose.config

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeaderEntry
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import vf.AppTheme

@Composable
fun ThermostatConfigColumn(
    viewModel: ThermostatDetailsViewModel,
    onOpenLockConfig: (String) -> Unit,
    onOpenTemperatureOffsetConfig: (String) -> Unit,
    onOpenWindowOpenConfig: (String) -> Unit,
    onOpenTemperatureRangeLock: (String) -> Unit,
    onOpenTemperatureStepsConfig: (String) -> Unit,
    onOpenDeleteGroupDialog: (String, String?) -> Unit
) {
    val context = LocalContext.current
    // The collector is read through .value with no initial value, so homeData can be null until
    // data arrives. Every value derived below is null-safe, and the entries then render with null
    // ids and values.
    val homeData =
        viewModel.getThermostatUnitFlow().collectAsStateWithLifecycle().value
    // The initial value of false keeps the temperature steps entry hidden until the
    // timer-visibility flow emits true.
    val timerVisible by viewModel.getTimerVisibleFlow().collectAsStateWithLifecycle(initialValue = false)
    // Only the direction of the first extension is used. An empty extension list gives a null
    // unit, which leaves statusLabel, displayLabel and statusText null.
    val unit = homeData?.getExtensions()?.firstOrNull()?.direction
    // isGroup and actorIds both come from device.firmware, so isGroup is true exactly when
    // actorIds is non-null.
    val isGroup = homeData?.device?.firmware != null
    val actorIds = homeData?.device?.firmware
    val vendorName = homeData?.device?.vendorName
    // canRename needs both a vendor name and a null device.groupId. It is passed on as
    // isUngrouped, which controls the range lock entry for non-group devices.
    val canRename = vendorName != null && homeData?.device?.groupId == null
    // The label id is converted to Int and resolved as a string resource. Calling stringResource
    // inside let works in composition because let is inline.
    val statusLabel = unit?.statusLabelId?.toInt()?.let { stringResource(it) }
    val displayLabel = unit?.displayLabelId?.toInt()?.let { stringResource(it) }
    val statusText = unit?.getStatusText(context)


    // The content receives only plain values and callbacks, so it does not depend on the view
    // model or its flows.
    ConfigContent(
        deviceId = homeData?.device?.id,
        groupId = actorIds,
        name = homeData?.device?.name,
        title = stringResource(viewModel.getTitleResId()),
        hasGroupId = isGroup,
        isUngrouped = canRename,
        timerVisible = timerVisible,
        statusLabel = statusLabel,
        displayLabel = displayLabel,
        statusText = statusText,
        onOpenLockConfig = onOpenLockConfig,
        onOpenTemperatureOffsetConfig = onOpenTemperatureOffsetConfig,
        onOpenWindowOpenConfig = onOpenWindowOpenConfig,
        onOpenTemperatureRangeLock = onOpenTemperatureRangeLock,
        onOpenTemperatureStepsConfig = onOpenTemperatureStepsConfig,
        onOpenDeleteGroupDialog = onOpenDeleteGroupDialog
    )
}

@Composable
private fun ConfigContent(
    deviceId: String?,
    groupId: String?,
    name: String?,
    title: String?,
    hasGroupId: Boolean,
    isUngrouped: Boolean,
    timerVisible: Boolean,
    statusLabel: String?,
    displayLabel: String?,
    statusText: String?,
    onOpenLockConfig: (String) -> Unit,
    onOpenTemperatureOffsetConfig: (String) -> Unit,
    onOpenWindowOpenConfig: (String) -> Unit,
    onOpenTemperatureRangeLock: (String) -> Unit,
    onOpenTemperatureStepsConfig: (String) -> Unit,
    onOpenDeleteGroupDialog: (String, String?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface
        ) {
            // Dividers sit between entries, indented by the medium spacing, so a divider is only
            // drawn when an entry precedes it in the current branch.
            Column(modifier = Modifier.fillMaxWidth()) {
                metaDataHeaderEntry(title = title.orEmpty())
                sectionDivider()
                if (!hasGroupId) {
                    // Each entry's click is a no-op while deviceId is null, so a callback is never
                    // invoked with a missing id.
                    metaDataTextEntry(
                        title = stringResource(R.string.thermostat_config_temperature_offset),
                        onEntryClick = { deviceId?.let { onOpenTemperatureOffsetConfig(it) } }
                    )
                    sectionDivider(
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.medium)
                    )
                    metaDataTextEntry(
                        title = stringResource(R.string.thermostat_config_window_open),
                        value = statusText,
                        onEntryClick = { deviceId?.let { onOpenWindowOpenConfig(it) } }
                    )
                    sectionDivider(
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.medium)
                    )
                    metaDataTextEntry(
                        title = stringResource(R.string.thermostat_config_lock),
                        value = statusLabel,
                        onEntryClick = { deviceId?.let { onOpenLockConfig(it) } }
                    )
                }
                // For groups, the range lock entry sits directly under the header divider. For
                // non-group devices, it follows the lock entry and needs its own indented divider
                // first.
                if (hasGroupId || isUngrouped) {
                    if (!hasGroupId) {
                        sectionDivider(
                            modifier = Modifier
                                .padding(start = AppTheme.spacing.medium)
                        )
                    }
                    metaDataTextEntry(
                        title = stringResource(R.string.thermostat_config_temperature_range_lock),
                        value = displayLabel,
                        onEntryClick = { deviceId?.let { onOpenTemperatureRangeLock(it) } }
                    )
                }
                // Temperature steps is offered only to non-group devices, and only after the
                // timer-visibility flow has reported true.
                if (!hasGroupId && timerVisible) {
                    sectionDivider(
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.medium)
                    )
                    metaDataTextEntry(
                        title = stringResource(R.string.thermostat_config_temperature_steps),
                        onEntryClick = { deviceId?.let { onOpenTemperatureStepsConfig(it) } }
                    )
                }
            }
        }
        // The delete section appears only for groups and sits in its own surface, separated from
        // the config list by the medium spacing. Both click paths pass groupId (the firmware
        // value) and the device name, and do nothing when groupId is null.
        if (hasGroupId) {
            Spacer(
                modifier = Modifier
                    .height(AppTheme.spacing.medium)
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                color = AppTheme.colors.surface
            ) {
                // Both the row and the button open the delete dialog
                Row(
                    modifier = Modifier.clickable { groupId?.let { onOpenDeleteGroupDialog(it, name) } }
                ) {
                    AvmButton(
                        buttonType = ButtonStyle.TERTIARY_DESTRUCTIVE,
                        text = stringResource(R.string.delete_group),
                        onClick = { groupId?.let { onOpenDeleteGroupDialog(it, name) } },
                        icon = R.drawable.ic_delete,
                        iconPosition = IconPosition.LEFT
                    )
                    // The weighted spacer takes the width left after the button, which keeps the
                    // button at the start and extends the clickable row across the surface.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
