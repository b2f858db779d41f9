/*
 * Shows and edits a switch's standby settings: an on/off flag, a power threshold kept in
 * hundredths, and a duration kept in seconds. The public composable gets a
 * SwitchStandbyConfigurationViewModel for the sub-device, collects its state, and hands it to the
 * internal screen. The internal screen keeps the edits locally, converts the text fields back to
 * stored units, and sends the result through onSave to saveConfiguration. When the view model sets
 * closeConfigView the wrapper navigates back. A userMessage is shown as a toast and then cleared.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import captions.FdsCaption
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.MetaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.greenSwitch
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchStandbyConfigurationViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchStandbyConfigurationViewState
import java.text.DecimalFormat
import theme.AppTheme
import typography.FdsHeadline3

/**
 * Stateless form. Local edits start from state.standbyConfig and are compared against it to decide
 * whether Save is enabled. Nothing is saved until the button is pressed.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
internal fun SwitchStandbyConfigurationScreen(
    state: SwitchStandbyConfigurationViewState,
    onSave: (Boolean, Int?, Int?) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val config = state.standbyConfig
    // Each remember is keyed on config, so a newly emitted config throws away unsaved edits and
    // reseeds them. A null config gives an off switch and empty fields.
    val switchEnabled = remember(config) { mutableStateOf(config?.enabled == true) }
    val powerTrigger = remember(config) { mutableStateOf(config?.powerThreshold) }
    val durationTrigger = remember(config) { mutableStateOf(config?.duration) }
    // Accepts up to four integer digits, optionally followed by a dot or comma and up to two
    // decimals. The empty string matches, so the field can be cleared. For example, "12,5" passes
    // and "12345" is rejected.
    val powerRegex = Regex("^\\d{0,4}([.,]\\d{0,2})?$")
    // The power threshold is stored in hundredths, the text field shows the plain value
    val powerTriggerText =
        remember(powerTrigger.value) {
            // This is keyed on powerTrigger.value, which is only seeded from config and never
            // written afterwards, so typed text survives recomposition until config changes.
            // DecimalFormat uses the default locale's decimal separator, which may be a comma;
            // that is why the regex and the parser accept both. Example: 1550 is formatted as
            // "15.5".
            mutableStateOf(powerTrigger.value?.let { DecimalFormat("#.##").format(it * 0.01) }
                ?: "")
        }
    // At most two digits, so the field cannot go above 99 minutes. Empty input is allowed.
    val durationRegex = Regex("^\\d{0,2}$")
    // The duration is stored in seconds, the text field shows minutes
    val durationTriggerText =
        remember(durationTrigger.value) {
            // Integer division drops leftover seconds, so 150 seconds is shown as "2".
            mutableStateOf(durationTrigger.value?.let { (it / 60).toString() } ?: "")
        }
    // Null when the switch is off or the text does not parse, for example when it is empty or just
    // ".". The 0.001 offset guards against double rounding before truncation: "0.29" × 100 gives
    // 28.999999999999996, which would truncate to 28 but becomes 29 with the offset.
    val actualPowerTrigger = if (switchEnabled.value) {
        powerTriggerText.value.replace(",", ".").toDoubleOrNull()
            ?.let { (it * 100 + 0.001).toInt() }
    } else {
        null
    }
    // Converts minutes back to seconds, so "5" becomes 300.
    val actualDurationTrigger = if (switchEnabled.value) {
        durationTriggerText.value.toIntOrNull()?.let { it * 60 }
    } else {
        null
    }
    val isPowerTriggerValid = if (switchEnabled.value) {
        // The valid range is 100..200000 hundredths, that is 1.00 to 2000.00. The regex still lets
        // the user type values up to 9999.99, and those are flagged as invalid here.
        actualPowerTrigger != null && actualPowerTrigger in 100..200000
    } else {
        true
    }
    val isDurationTriggerValid = if (switchEnabled.value) {
        // The valid range is 60..5940 seconds, that is 1 to 99 minutes, so "0" is invalid.
        actualDurationTrigger != null && actualDurationTrigger in 60..99 * 60
    } else {
        true
    }
    // Errors are only highlighted for non-empty text. An empty field still disables Save, but
    // without showing an error.
    val showPowerError = !isPowerTriggerValid && powerTriggerText.value.isNotEmpty()
    val showDurationError = !isDurationTriggerValid && durationTriggerText.value.isNotEmpty()
    // True when any of the three values differs from the stored config. Because the triggers are
    // null while the switch is off, turning the switch off counts as a change even if thresholds
    // were stored.
    val canApply =
        switchEnabled.value != (config?.enabled == true) || actualPowerTrigger != config?.powerThreshold || actualDurationTrigger != config?.duration

    // Save also stays disabled while a save is pending and once closing has been requested, so a
    // second save cannot start while the screen is leaving.
    BaseScreen(
        stringResource(DetailsStrings.standby_configuration_title),
        onNavigateBack,
        bottomBar = {
            FdsButton(
                title = stringResource(DetailsStrings.save),
                enabled = state.boxId != null && isPowerTriggerValid && isDurationTriggerValid && canApply && !state.isSavePending && !state.closeConfigView,
                style = ButtonStyle2.PRIMARY,
                isLoading = state.isSavePending,
                onClick = {
                    onSave(
                        switchEnabled.value,
                        actualPowerTrigger,
                        actualDurationTrigger
                    )
                },
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = AppTheme.dimens.spacingScreenVertical)
        ) {
            FdsHeadline3(
                text = stringResource(DetailsStrings.standby_headline),
                modifier = Modifier.padding(horizontal = AppTheme.dimens.spacingInsetCardOuter),
            )
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimens.spacingSection),
                shape = RectangleShape,
                color = AppTheme.colors.surface,
            ) {
                // Tapping the row flips the same state as the switch itself.
                MetaDataTextEntry(
                    text = stringResource(DetailsStrings.smart_control),
                    onClick = { switchEnabled.value = !switchEnabled.value }
                ) {
                    // Turns off the minimum touch-target size for the switch so it does not
                    // enlarge the row.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        greenSwitch(switchEnabled.value, { new -> switchEnabled.value = new })
                    }
                }
            }
            // The fields are only hidden here. Their text state is kept, so turning the switch
            // back on restores what was typed.
            AnimatedVisibility(visible = switchEnabled.value) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimens.spacingSection),
                    shape = RectangleShape,
                    color = AppTheme.colors.surface,
                ) {
                    // The text fields and their unit captions share this width.
                    val textFieldWidth = 124.dp
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimens.spacingInsetCardOuter),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            FdsHeadline3(
                                text = stringResource(DetailsStrings.power_trigger_title),
                                paddingValues = PaddingValues(top = AppTheme.dimens.spacingInlineS),
                            )
                            FdsTextField(
                                modifier = Modifier
                                    .width(textFieldWidth)
                                    .offset(y = AppTheme.dimens.spacingInlineS),
                                value = powerTriggerText.value,
                                onValueChange = { new ->
                                    if (powerRegex.matches(new)) {
                                        // Input that fails the regex is dropped by not updating
                                        // the state, so the field keeps its previous text.
                                        powerTriggerText.value = new
                                    }
                                },
                                label = stringResource(DetailsStrings.power_trigger_label),
                                trailingIcon = {},
                                isError = showPowerError,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            )
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimens.spacingInsetCardOuter),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Box(modifier = Modifier.width(textFieldWidth)) {
                                FdsCaption(
                                    modifier = Modifier.padding(
                                        start = AppTheme.dimens.spacingInlineS,
                                        top = AppTheme.dimens.spacingSection,
                                        end = AppTheme.dimens.spacingInlineS,
                                        bottom = AppTheme.dimens.spacingInlineS,
                                    ),
                                    text = stringResource(DetailsStrings.power_trigger_unit),
                                    isError = showPowerError,
                                )
                            }
                        }
                        // Separates the power section from the duration section.
                        sectionDivider(modifier = Modifier.padding(start = AppTheme.dimens.spacingInsetCardOuter))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimens.spacingInsetCardOuter),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            FdsHeadline3(
                                text = stringResource(DetailsStrings.duration_trigger_title),
                                paddingValues = PaddingValues(vertical = AppTheme.dimens.spacingInlineS),
                            )
                            FdsTextField(
                                modifier = Modifier
                                    .width(textFieldWidth)
                                    .offset(y = AppTheme.dimens.spacingInlineS),
                                value = durationTriggerText.value,
                                onValueChange = { new ->
                                    if (durationRegex.matches(new)) {
                                        // As with the power field, input that does not match is
                                        // ignored and the previous text stays.
                                        durationTriggerText.value = new
                                    }
                                },
                                label = stringResource(DetailsStrings.duration_trigger_label),
                                trailingIcon = {},
                                isError = showDurationError,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            )
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimens.spacingInsetCardOuter),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Box(modifier = Modifier.width(textFieldWidth)) {
                                FdsCaption(
                                    modifier = Modifier.padding(
                                        start = AppTheme.dimens.spacingInlineS,
                                        top = AppTheme.dimens.spacingSection,
                                        end = AppTheme.dimens.spacingInlineS,
                                        bottom = AppTheme.dimens.spacingInlineS,
                                    ),
                                    text = stringResource(DetailsStrings.duration_trigger_unit),
                                    isError = showDurationError,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stateful entry point. It wires the view model to the internal screen and reacts to the
 * navigation and message flags.
 */
@Composable
fun SwitchStandbyConfigurationScreen(
    subDeviceId: String,
    onNavigateBack: () -> Unit
) {
    // The factory is keyed by subDeviceId. viewModel returns an existing instance for the current
    // owner, so the factory only runs on first creation.
    val viewModel = viewModel<SwitchStandbyConfigurationViewModel>(
        factory = SwitchStandbyConfigurationViewModel.createFactory(subDeviceId)
    )
    // Collection pauses while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val boxId = uiState.boxId
    // Keyed on the flag, so the effect runs again when the flag flips and navigates back once it
    // becomes true.
    LaunchedEffect(uiState.closeConfigView) {
        if (uiState.closeConfigView) {
            onNavigateBack()
        }
    }
    SwitchStandbyConfigurationScreen(
        state = uiState,
        onSave = { enabled, power, duration ->
            boxId?.let {
                // Skipped when boxId is null. The internal screen also disables Save in that case.
                viewModel.saveConfiguration(
                    boxId = boxId,
                    enabled = enabled,
                    powerThreshold = power,
                    duration = duration
                )
            }
        },
        onNavigateBack = { onNavigateBack() },
    )
    val context = LocalContext.current
    // Resolves the string resource during composition, because stringResource can only be called
    // from a composable.
    uiState.userMessage?.let { messageId ->
        val toastMessage = stringResource(messageId)
        // Keyed on the message so the toast fires once per message. clearError resets userMessage,
        // which removes this effect, so a later message with the same id triggers a fresh toast.
        LaunchedEffect(viewModel, messageId, toastMessage) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }
}
