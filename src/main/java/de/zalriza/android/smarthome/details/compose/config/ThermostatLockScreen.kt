/*
 * Renders a thermostat lock settings screen with two rows, one for the hardware lock and one for
 * the API lock, each with a switch, followed by an optional holiday or summer hint. State comes
 * down only from a ThermostatLockViewState, and changes go up only through the two Boolean
 * callbacks. The screen holds no lock state of its own, so a switch shows the new value only after
 * the caller supplies an updated uiState. Tapping a row and tapping its switch both call the same
 * callback. The API row and its switch are both blocked while isLockEnabled is false.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.dialog2.FdsHint
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.greenSwitch
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.RelativeDateFormatter
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatLockViewState
import theme.AppTheme

@Composable
fun ThermostatLockScreen(
    uiState: ThermostatLockViewState,
    onLockedByApiChanged: (Boolean) -> Unit,
    onLockedByHardwareChanged: (Boolean) -> Unit,
    onNavigateBack: () -> Unit
) {
    // The Context is read here and passed down because RelativeDateFormatter.formatDateAndTime
    // needs it to build the hint text.
    val context = androidx.compose.ui.platform.LocalContext.current
    BaseScreen(
        stringResource(DetailsStrings.thermostatLockTitle),
        onNavigateBack
    ) {
        LockStatusText(
            uiState,
            context,
            onLockedByHardwareChanged,
            onLockedByApiChanged
        )
    }
}

@Composable
private fun LockStatusText(
    uiState: ThermostatLockViewState,
    context: Context,
    onLockedByHardwareChanged: (Boolean) -> Unit,
    onLockedByApiChanged: (Boolean) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.cardBackground
    ) {
        LockScreenBody(onLockedByHardwareChanged, uiState, onLockedByApiChanged)
    }
    Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
    // The holiday hint takes precedence over the summer hint.
    if (uiState.isHolidayModeActive == true) {
        // A null nextChangeTimestampMillis is passed on as 0L. The holiday hint supplies a
        // relative-days resource and sets includeTodayInText to false. The summer hint below
        // passes null for timeOnlyTextResId and sets includeTodayInText to true.
        FdsHint(
            modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
            text = RelativeDateFormatter.formatDateAndTime(
                context,
                dateAndTimeTextResId = DetailsStrings.holidayHintBefore,
                dayAndTimeTextResId = DetailsStrings.holidayHintAfter,
                timeOnlyTextResId = DetailsStrings.holidayHintRelativeDays,
                timestampInMillis = uiState.nextChangeTimestampMillis ?: 0L,
                includeTodayInText = false
            ))
    } else {
        // Comparing with true means that both null and false skip the hint, so no hint is shown
        // when neither mode is reported active.
        if (uiState.isSummerModeActive == true) {
            FdsHint(
                modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
                text = RelativeDateFormatter.formatDateAndTime(
                    context,
                    dateAndTimeTextResId = DetailsStrings.summerHintBefore,
                    dayAndTimeTextResId = DetailsStrings.summerHintAfter,
                    timeOnlyTextResId = null,
                    timestampInMillis = uiState.nextChangeTimestampMillis ?: 0L,
                    includeTodayInText = true
                ))
        }
    }
}

@Composable
private fun LockScreenBody(
    onLockedByHardwareChanged: (Boolean) -> Unit,
    uiState: ThermostatLockViewState,
    onLockedByApiChanged: (Boolean) -> Unit
) {
    Column {
        val title2 = stringResource(DetailsStrings.lockedByHardwareTitle)
        // The lambda is keyed on both the callback and uiState. If it were not rebuilt when
        // uiState changes, it would keep negating the flag from an old state, and repeated taps
        // would send the same value.
        val action = remember(
            onLockedByHardwareChanged,
            uiState
        ) { { toggleLockedByHardware(onLockedByHardwareChanged, uiState) } }
        metaDataTextEntry(
            title = title2,
            onClickAction = action,
            rightCustomElement = {
                HardwareLockSection(uiState, onLockedByHardwareChanged)
            }
        )
        sectionDivider(Modifier.padding(start = AppTheme.dimensions.contentPadding))
        val title = stringResource(DetailsStrings.lockedByApiTitle)
        val action2 = remember(
            uiState,
            onLockedByApiChanged
        ) { { toggleLockedByApi(uiState, onLockedByApiChanged) } }
        metaDataTextEntry(
            title = title,
            onClickAction = action2,
            rightCustomElement = {
                ApiLockSection(uiState, onLockedByApiChanged)
            }
        )
    }
}

private fun toggleLockedByHardware(
    onLockedByHardwareChanged: (Boolean) -> Unit,
    uiState: ThermostatLockViewState
) {
    // The row tap sends the opposite of the current flag. For example, if isLockedByHardware is
    // true, the callback receives false. Unlike toggleLockedByApi, there is no isLockEnabled check
    // here.
    val isLockedByHardware = !uiState.isLockedByHardware
    onLockedByHardwareChanged(isLockedByHardware)
}

// The switch is shown without the minimum interactive size.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HardwareLockSection(
    uiState: ThermostatLockViewState,
    onLockedByHardwareChanged: (Boolean) -> Unit
) {
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        HardwareLockSwitch(uiState, onLockedByHardwareChanged)
    }
}

@Composable
private fun HardwareLockSwitch(
    uiState: ThermostatLockViewState,
    onLockedByHardwareChanged: (Boolean) -> Unit
) {
    // The switch passes its new checked value straight to the callback, so the row tap and the
    // switch report the same value for the same starting state.
    greenSwitch(
        checked = uiState.isLockedByHardware,
        onCheckedChange = onLockedByHardwareChanged
    )
}

private fun toggleLockedByApi(
    uiState: ThermostatLockViewState,
    onLockedByApiChanged: (Boolean) -> Unit
) {
    // When isLockEnabled is false, the row tap is ignored. This matches ApiLockSwitch, which
    // disables the switch with the same flag, so neither path can change the API lock.
    val isLockEnabled = uiState.isLockEnabled
    if (isLockEnabled) {
        val isLockedByApi = !uiState.isLockedByApi
        onLockedByApiChanged(isLockedByApi)
    }
}

// The switch is shown without the minimum interactive size.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ApiLockSection(
    uiState: ThermostatLockViewState,
    onLockedByApiChanged: (Boolean) -> Unit
) {
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        ApiLockSwitch(uiState, onLockedByApiChanged)
    }
}

@Composable
private fun ApiLockSwitch(
    uiState: ThermostatLockViewState,
    onLockedByApiChanged: (Boolean) -> Unit
) {
    // The enabled state comes from uiState.isLockEnabled and checked comes from isLockedByApi. A
    // new checked value is forwarded unchanged to onLockedByApiChanged.
    greenSwitch(
        checked = uiState.isLockedByApi,
        onCheckedChange = onLockedByApiChanged,
        enabled = uiState.isLockEnabled
    )
}
