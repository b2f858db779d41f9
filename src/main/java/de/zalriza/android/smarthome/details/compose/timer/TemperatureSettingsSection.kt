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
import de.zalriza.android.adc.molecules.AvmButtonType
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.common.DetailsTemperatureSettingsSection
import de.zalriza.android.smarthome.details.viewmodel.configuration.TemperatureSettingsUiState
import notes.InfoNote
import theme.AppTheme

/**
 * Shows the comfort and energy-saving steps with plus and minus controls, plus a note with an edit
 * button while a valid limit is shown.
 */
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
    val comfortTemperature = uiState.comfortTemperature
    val energySavingTemperature = uiState.energySavingTemperature

    Surface(
        modifier = modifier.background(AppTheme.colors.surface),
        shape = RectangleShape,
        color = AppTheme.colors.surface
    ) {
        Column {
            // A limit is only passed on while limits are shown and the limit is valid
            val comfortLimit = uiState.comfortLimit
            // This is null when limits are hidden, when no limit is set, or when it is not valid.
            // For example, a valid comfort limit with showTemperatureLimits false still gives
            // null.
            val comfortTemperatureLimit =
                if (uiState.showTemperatureLimits && comfortLimit != null && comfortLimit.isValid) {
                    comfortLimit.temperatureLimit
                } else null

            val energySavingLimit = uiState.energySavingLimit
            val energySavingTemperatureLimit =
                if (uiState.showTemperatureLimits && energySavingLimit != null && energySavingLimit.isValid) {
                    energySavingLimit.temperatureLimit
                } else null

            DetailsTemperatureSettingsSection(
                title = stringResource(R.string.temperature_comfort),
                temperature = comfortTemperature,
                limit = comfortTemperatureLimit,
                isEnabled = uiState.isComfortEnabled,
                isDisabled = uiState.isComfortDisabled,
                onIncrease = {
                    comfortTemperature?.let {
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
            DetailsTemperatureSettingsSection(
                title = stringResource(R.string.temperature_energy_saving),
                temperature = energySavingTemperature,
                limit = energySavingTemperatureLimit,
                isEnabled = uiState.isEnergySavingEnabled,
                isDisabled = uiState.isEnergySavingDisabled,
                onIncrease = {
                    energySavingTemperature?.let {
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
            // binds tighter than ||, so each null check stays paired with its own isValid.
            AnimatedVisibility(
                visible = uiState.showTemperatureLimits &&
                    (comfortLimit != null && comfortLimit.isValid ||
                        energySavingLimit != null && energySavingLimit.isValid)
            ) {
                // The divider sits inside the animated column, so it appears and disappears
                // together with the note.
                Column {
                    Divider()
                    InfoNote(
                        modifier = Modifier.padding(AppTheme.dimensions.spacingMedium),
                        title = stringResource(R.string.temperature_limits_note_title),
                        text = "Die Temperaturstufen werden automatisch an die eingestellten Grenzwerte angepasst.",
                        action = {
                            AvmButton(
                                type = AvmButtonType.TERTIARY_NO_PADDING,
                                text = stringResource(R.string.edit),
                                onClick = onClickEditRange,
                                iconRes = R.drawable.ic_edit
                            )
                        }
                    )
                }
            }
        }
    }
}
