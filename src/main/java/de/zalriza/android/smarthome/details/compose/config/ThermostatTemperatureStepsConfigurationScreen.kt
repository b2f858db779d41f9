/*
 * Shows a screen where the user adjusts a list of thermostat temperature steps and applies them.
 * The public composable gets a view model keyed by subDeviceId and collects its ui state with
 * lifecycle awareness. It then hands that state and the view model's callbacks to a private
 * content composable that holds no state of its own. Navigation back is driven by the state's
 * closeConfigView flag rather than by the save call itself. One-shot user messages appear as a
 * toast and are then cleared through the view model.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import appearance.ButtonStateAppearance
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.common.TemperatureSetting
import de.zalriza.android.smarthome.details.viewmodel.configuration.TempStepsConfigurationViewState
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureStepsConfigurationViewModel
import app.dialog2.FdsHint
import fds.textviews.TextBody
import theme.AppTheme

@Composable
fun ThermostatTemperatureStepsConfigurationScreen(
    subDeviceId: String,
    onNavigateBack: () -> Unit,
    onClickEditRange: () -> Unit,
) {
    val context = LocalContext.current
    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so the
    // factory with this subDeviceId is only used when no instance exists yet.
    val viewModel: ThermostatTemperatureStepsConfigurationViewModel = viewModel(
        factory = ThermostatTemperatureStepsConfigurationViewModel.factory(
            subDeviceId = subDeviceId
        ),
    )
    val viewState: TempStepsConfigurationViewState = viewModel.uiState.collectAsStateWithLifecycle().value

    // When boxId is null, pressing apply does nothing, because the save lambda below checks it
    // before calling the view model.
    val boxId = viewState.boxId

    // Keyed on the flag, so the effect runs again each time the flag changes, but it only
    // navigates when the flag is true.
    LaunchedEffect(viewState.closeConfigView) {
        if (viewState.closeConfigView) {
            onNavigateBack()
        }
    }

    ThermostatTemperatureStepsContent(
        state = viewState,
        onDecreaseAtIndex = viewModel::decreaseStep,
        onIncreaseAtIndex = viewModel::increaseStep,
        onClickEditRange = onClickEditRange,
        onSaveTemperatureSteps = { tempSteps ->
            if (boxId != null) {
                viewModel.saveTemperatureSteps(boxId, tempSteps)
            }
        },
        onNavigateBack = { onNavigateBack() },
    )

    // The resource id is resolved to text during composition, since stringResource is composable
    // and cannot be called inside the effect.
    viewState.userMessage?.let { resId ->
        val localizedMessage = stringResource(id = resId)
        // Keys include the message, so a different resId starts a new toast; clearError is called
        // afterwards so the view model can drop the message, and the effect does not repeat while
        // the same message stays in state.
        LaunchedEffect(viewModel, resId, localizedMessage) {
            Toast.makeText(
                context,
                localizedMessage,
                Toast.LENGTH_SHORT,
            ).show()
            viewModel.clearError()
        }
    }
}

@Composable
private fun ThermostatTemperatureStepsContent(
    state: TempStepsConfigurationViewState,
    onDecreaseAtIndex: (Int) -> Unit,
    onIncreaseAtIndex: (Int) -> Unit,
    onClickEditRange: () -> Unit,
    onSaveTemperatureSteps: (List<Float>) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val tempSteps = state.tempSteps
    // A null list or any size other than five hides the step rows and keeps apply disabled; for
    // example, a list of four steps gives false.
    val isStateValid = tempSteps != null && tempSteps.size == SUPPORTED_AMOUNT_OF_TEMP_STEPS
    // The hint asks for a range edit only when the list is valid and either the first or the last
    // step (index 0 or 4) has a clamped temperature.
    val isRangeEditNecessary = isStateValid && (
        state.getClampedTemp(0) != null ||
            state.getClampedTemp(SUPPORTED_AMOUNT_OF_TEMP_STEPS - 1) != null
        )
    // Apply is enabled only when the list is valid, differs from the stored settings, no save is
    // pending and the view is not closing. While a save is pending the button shows progress in
    // the selected appearance.
    BaseScreen(
        title = stringResource(id = R.string.temperature_step_setting),
        onNavigateBack = onNavigateBack,
        bottomBar = {
            FdsButton(
                text = stringResource(id = R.string.apply),
                enabled = isStateValid && !state.areSettingsIdentical && !state.isSavePending && !state.closeConfigView,
                appearance = if (state.isSavePending) ButtonStateAppearance.SELECTED else ButtonStateAppearance.DEFAULT,
                showProgress = state.isSavePending,
                onClick = {
                    state.tempSteps?.let { onSaveTemperatureSteps.invoke(it) }
                },
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = AppTheme.dimensions.sectionPadding),
        ) {
            TextBody(
                text = stringResource(id = R.string.thermostat_config_create_new_heat_comfort),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
            )
            AnimatedVisibility(visible = isStateValid) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimensions.cardTopSpacing),
                    shape = RectangleShape,
                    color = AppTheme.colors.surface,
                ) {
                    Column {
                        // Rows come straight from the state's list, so each change from
                        // decreaseStep or increaseStep recomposes them. A divider goes before
                        // every row except the first.
                        state.tempSteps?.forEachIndexed { index, temp ->
                            if (index != 0) {
                                HorizontalDivider()
                            }
                            // The label number is index + 1, so the row at index 0 reads as step 1
                            // and the row at index 4 as step 5.
                            TemperatureSetting(
                                label = stringResource(
                                    id =
                                    R.string.next_step,
                                    index + 1,
                                ),
                                temperature = temp,
                                setpoint = state.getClampedTemp(index),
                                // As the view model steps: a step is lowered while it starts a range
                                // (highlighted gates the decrease), raised while it ends one (enabled).
                                highlighted = state.isRangeStart(index),
                                enabled = state.isRangeEnd(index),
                                onDecrease = {
                                    onDecreaseAtIndex(index)
                                },
                                onIncrease = {
                                    onIncreaseAtIndex(index)
                                },
                            )
                        }
                    }
                }
            }
            // This appears independently of the step rows, so the hint and the rows can both be
            // visible at once.
            AnimatedVisibility(visible = isRangeEditNecessary) {
                FdsHint(
                    modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
                    title = stringResource(id = R.string.thermostat_config_no_more_steps),
                    text = stringResource(
                        id = R.string.thermostat_config_action_change_method,
                    ),
                ) {
                    // The change button only forwards to the caller's onClickEditRange; the view
                    // model is not involved.
                    AvmButton(
                        buttonType = ButtonStyle.TERTIARY_NO_PADDING,
                        text = stringResource(R.string.change),
                        icon = R.drawable.ic_button_trailing,
                        onClick = onClickEditRange,
                    )
                }
            }
        }
    }
}

/** The number of temperature steps a thermostat holds (the box's step list). */
private const val SUPPORTED_AMOUNT_OF_TEMP_STEPS = 5
