/*
 * Renders the temperature settings as two stacked rows, comfort and energy saving, read from
 * uiState and sending step requests through the caller's callbacks. A limit reaches a row as its
 * setpoint only when uiState turns limits on and that row's range says the temperature is outside
 * its limit. Under the same condition, a hint with an edit button slides in below the rows. This
 * composable keeps no state: it only reads uiState and forwards clicks.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.common.TemperatureSetting
import de.zalriza.android.smarthome.details.viewmodel.configuration.TemperatureSettingsUiState
import app.dialog2.FdsHint
import theme.AppTheme

@Composable
internal fun TemperatureSettingsSection(
    uiState: TemperatureSettingsUiState,
    onIncreaseComfort: (Float) -> Unit,
    onDecreaseComfort: (Float) -> Unit,
    onIncreaseEnergySaving: (Float) -> Unit,
    onDecreaseEnergySaving: (Float) -> Unit,
    onClickEditRange: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Either temperature may be null, and the step callbacks below then do nothing, so the caller
    // is never handed a missing value.
    val comfortTemperature = uiState.actualComfortTemperature
    val energySavingTemperature = uiState.actualEnergySavingTemperature

    Surface(
        modifier = modifier.background(AppTheme.colors.surface),
        shape = RectangleShape,
        color = AppTheme.colors.surface
    ) {
        Column {
            // A limit is only passed on while limits are shown and the limit is valid
            val comfortLimit = uiState.activeComfortTemperatureRange
            // Example: with showTemperatureLimits true and a range present but
            // isTemperatureOutsideOfLimit false, the result is null and the comfort row is drawn
            // without a setpoint.
            val comfortTemperatureLimit =
                if (uiState.showTemperatureLimits && comfortLimit != null && comfortLimit.isTemperatureOutsideOfLimit) {
                    comfortLimit.temperatureLimit
                } else null

            val energySavingLimit = uiState.activeEnergySavingTemperatureRange
            // Same rule as the comfort limit, worked out on its own, so one row can show a
            // setpoint while the other does not.
            val energySavingTemperatureLimit =
                if (uiState.showTemperatureLimits && energySavingLimit != null && energySavingLimit.isTemperatureOutsideOfLimit) {
                    energySavingLimit.temperatureLimit
                } else null

            // The row gets the current value plus the limit worked out above, and onIncrease and
            // onDecrease hand back the value shown now rather than a stepped one.
            TemperatureSetting(
                label = stringResource(R.string.temperature_comfort),
                temperature = comfortTemperature,
                setpoint = comfortTemperatureLimit,
                highlighted = uiState.comfortIsAboveMinTemperature,
                enabled = uiState.comfortIsBelowMaxTemperature,
                onIncrease = {
                    comfortTemperature?.let {
                        // Runs only when a comfort temperature is known, so a click while it is
                        // null is dropped without a call.
                        onIncreaseComfort(it)
                    }
                },
                onDecrease = {
                    comfortTemperature?.let {
                        onDecreaseComfort(it)
                    }
                }
            )
            Divider()
            // Mirrors the comfort row, using the energy-saving value, limit, flags and callbacks.
            TemperatureSetting(
                label = stringResource(R.string.temperature_energy_saving),
                temperature = energySavingTemperature,
                setpoint = energySavingTemperatureLimit,
                highlighted = uiState.energySavingIsAboveMinTemperature,
                enabled = uiState.energySavingIsBelowMaxTemperature,
                onIncrease = {
                    energySavingTemperature?.let {
                        // As with comfort, a click while the energy-saving temperature is null is
                        // dropped.
                        onIncreaseEnergySaving(it)
                    }
                },
                onDecrease = {
                    energySavingTemperature?.let {
                        onDecreaseEnergySaving(it)
                    }
                }
            )

            // The note shows when limits are on and at least one of the two limits is valid; &&
            // binds tighter than ||, so each null check stays paired with its own isTemperatureOutsideOfLimit.
            AnimatedVisibility(
                visible = uiState.showTemperatureLimits &&
                    (comfortLimit != null && comfortLimit.isTemperatureOutsideOfLimit ||
                        energySavingLimit != null && energySavingLimit.isTemperatureOutsideOfLimit)
            ) {
                // The Divider sits inside the animated Column, so it appears and disappears
                // together with the hint instead of staying on its own.
                Column {
                    Divider()
                    // The hint's button passes clicks straight to onClickEditRange, and this
                    // section never changes a range itself.
                    FdsHint(
                        modifier = Modifier.padding(AppTheme.dimensions.spacingMedium),
                        title = stringResource(R.string.temperature_limits_note_title),
                        text = "Die Temperaturstufen werden automatisch an die eingestellten Grenzwerte angepasst.",
                        content = {
                            AvmButton(
                                buttonType = ButtonStyle.TERTIARY_NO_PADDING,
                                text = stringResource(R.string.edit),
                                onClick = onClickEditRange,
                                icon = R.drawable.ic_edit
                            )
                        }
                    )
                }
            }
        }
    }
}
