/*
 * Compose UI for a countdown switch timer: the user picks whether the switch should turn on or off
 * and a duration in minutes. Both screens host SwitchTimerCountdownView, which keeps the choice
 * and the minutes as state tied to the incoming data. On every change it reports a new
 * SwitchTimerDataCountdown. TimePickerRow splits the minutes into hour and minute fields and sends
 * back the recombined total. The control screen sends complete data to the view model as soon as
 * it changes, passing false, while the setup screen holds it until the save action, passing true.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import radio.RadioButtonGroup
import radio.RadioOption
import fds.textviews2.FdsBody2
import fds.textviews.FdsBody2SemiBold
import theme.AppTheme
import app.validation2.NumberInput

@Composable
fun SwitchTimerCountdownControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit
) {
    // Reading the state through the lifecycle-aware collector recomposes the screen whenever the
    // view model emits a new UI state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The safe cast yields null when the state holds some other timer type, and the view then
    // starts with no option selected and 0 minutes.
    var timerData = uiState.timerData as? SwitchTimerData.SwitchTimerDataCountdown

    // Lambdas go in by position: back navigation, timer tap, deactivation, and last the screen
    // content.
    BaseScreenTimerControl(timerMode, { onNavigateBack() }, onTimerClicked, {
        // Without a box id yet the tap is ignored.
        uiState.boxId?.let { viewModel.deactivateTimer(it) }
    }, {
        // Only data that passes isSetupComplete is sent, so picking an option before any minutes
        // are entered changes nothing on the device.
        SwitchTimerCountdownView(
            timerData = timerData, onValueChanged = {
                timerData = it

                if (it.isSetupComplete()) {
                    // This needs a box id; the non-null assertion throws if uiState has none.
                    viewModel.setTimerForDevice(uiState.boxId!!, it, false)
                }
            }
        )
    })
}

@Composable
fun SwitchTimerCountdownSetupScreen(viewModel: SwitchTimerViewModel, onNavigateBack: () -> Unit) {
    // The draft starts from a default SwitchTimerDataCountdown and stays local until the save
    // lambda sends it.
    var timerData by remember { mutableStateOf(SwitchTimerData.SwitchTimerDataCountdown()) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The second argument is the completeness check, so a draft with no option chosen or 0 minutes
    // can't be saved.
    BaseScreenTimerSetup(onNavigateBack, timerData.isSetupComplete(), {
        // Same call as the control screen, but with true as the last argument.
        viewModel.setTimerForDevice(uiState.boxId!!, timerData, true)
    }) {
        SwitchTimerCountdownView(
            timerData = timerData,
            onValueChanged = { timerData = it }
        )
    }
}

@Composable
fun SwitchTimerCountdownView(
    supportingText: String? = null,
    timerData: SwitchTimerData.SwitchTimerDataCountdown?,
    onValueChanged: (SwitchTimerData.SwitchTimerDataCountdown) -> Unit
) {
    // Keying remember on timerData discards local edits whenever the caller passes a different
    // value, so both fields are rebuilt from the new data.
    var turnOn by remember(timerData) { mutableStateOf(timerData?.turnOn) }
    var minuteDuration by remember(timerData) { mutableIntStateOf(timerData?.minutes ?: 0) }

    Column(modifier = Modifier.fillMaxHeight().padding(vertical = AppTheme.spacing.contentPadding)) {
        // Only a non-empty supportingText replaces the default headline; it is formatted into the
        // countdownSupportingText resource.
        if (!supportingText.isNullOrEmpty()) {
            FdsBody2SemiBold(
                stringResource(DetailsStrings.countdownSupportingText, supportingText),
                Modifier
                    .padding(horizontal = AppTheme.spacing.horizontalPadding)
                    .padding(top = AppTheme.spacing.sectionSpacing)
            )
        } else {
            FdsBody2(
                stringResource(DetailsStrings.countdownHeadline),
                Modifier
                    .padding(horizontal = AppTheme.spacing.horizontalPadding)
                    .padding(bottom = AppTheme.spacing.sectionSpacing)
            )
        }

        // The spacing value is read here so the conditional modifier block only captures a plain
        // value.
        val sectionSpacing = AppTheme.spacing.sectionSpacing
        Surface(
            modifier = Modifier.fillMaxWidth().conditional(!supportingText.isNullOrEmpty()) {
                padding(vertical = sectionSpacing)
            },
            shape = RectangleShape,
            color = AppTheme.colors.surface
        ) {
            Column(modifier = Modifier.padding(AppTheme.spacing.contentPadding)) {
                // Option order fixes the index mapping used below: index 0 carries value false,
                // index 1 carries value true.
                RadioButtonGroup(
                    options = listOf(
                        RadioOption.LabeledOption(
                            label = stringResource(DetailsStrings.countdownSwitchOffTitle),
                            true,
                            description = stringResource(DetailsStrings.countdownSwitchOffDescription),
                            value = false
                        ) {
                            // Each option shows the duration fields only while it is the selected
                            // one; a null turnOn hides both.
                            AnimatedVisibility(turnOn == false) {
                                TimePickerRow(minuteDuration) {
                                    minuteDuration = it
                                    // The report pairs the new minutes with the current turnOn, so
                                    // the caller always receives both values together.
                                    onValueChanged(
                                        SwitchTimerData.SwitchTimerDataCountdown(
                                            turnOn = turnOn, minutes = minuteDuration
                                        )
                                    )
                                }
                            }
                        }, RadioOption.LabeledOption(
                            label = stringResource(DetailsStrings.countdownSwitchOnTitle),
                            true,
                            description = stringResource(DetailsStrings.countdownSwitchOnDescription),
                            value = true
                        ) {
                            AnimatedVisibility(turnOn == true) {
                                TimePickerRow(minuteDuration) {
                                    minuteDuration = it
                                    onValueChanged(
                                        SwitchTimerData.SwitchTimerDataCountdown(
                                            turnOn = turnOn, minutes = minuteDuration
                                        )
                                    )
                                }
                            }
                        }), null, selectedIndex = when (turnOn) {
                        // Maps turnOn to the option index; null, as on a new draft, leaves nothing
                        // selected.
                        false -> 0
                        true -> 1
                        else -> null
                    }, onOptionSelected = {
                        turnOn = it.value as Boolean?
                        onValueChanged(
                            SwitchTimerData.SwitchTimerDataCountdown(
                                turnOn = turnOn, minutes = minuteDuration
                            )
                        )
                    })
            }
        }
    }
}

/**
 * Inclusive bounds handed to NumberInput for each field; minutes stop at 59 because whole hours go
 * in the other field.
 */
private val hoursRange: ClosedFloatingPointRange<Double> = 0.0..999.0
private val minutesRange: ClosedFloatingPointRange<Double> = 0.0..59.0

/**
 * Complete means a direction was chosen and the duration is positive; for example turnOn = true
 * with minutes = 0 is incomplete.
 */
private fun SwitchTimerData.SwitchTimerDataCountdown.isSetupComplete() =
    turnOn != null && minutes != null && minutes > 0

/**
 * Edits a duration given in minutes through separate hour and minute fields.
 * The new total is reported when a field's input is valid or has been cleared.
 */
@Composable
private fun TimePickerRow(minutes: Int, onValueChanged: (Int) -> Unit) {
    // These are plain locals, so every recomposition rebuilds them from the minutes parameter. For
    // example, 135 gives hours 2, remainingMinutes 15, and texts "2" and "15".
    var totalMinutes = minutes
    val hours = minutes / 60
    val remainingMinutes = minutes % 60
    // A zero part shows as an empty field, so the "0" placeholder appears instead of a typed zero.
    var hoursText = if (hours == 0) "" else hours.toString()
    var minutesText = if (remainingMinutes != 0) remainingMinutes.toString() else ""

    Row {
        FdsTextField(
            modifier = Modifier.width(130.dp),
            value = hoursText,
            onValueChange = {
                val digits = removeNonDigits(it)
                hoursText = digits
                totalMinutes = if (digits.isNotEmpty()) {
                    // The new hours are combined with the untouched minute part. For example,
                    // remainingMinutes 15 plus typed "3" gives 15 + 180 = 195. A digit string too
                    // long for Int gives null, which counts as 0 hours.
                    remainingMinutes + (digits.toIntOrNull() ?: 0).hoursToMinutes()
                } else {
                    remainingMinutes
                }
            },
            placeholder = "0",
            validation = { NumberInput(hoursText.ifEmpty { "0" }, hoursRange, false) },
            onValidationChanged = { isValid, state ->
                if (isValid || hoursText.isEmpty()) {
                    // The total is reported from the validation callback, not from onValueChange,
                    // so text that fails the range check never reaches the caller.
                    onValueChanged(totalMinutes)
                }
            },
            suffix = { FdsBody2(stringResource(DetailsStrings.hoursUnit)) },
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )
        // This mirrors the hours field, but keeps the original hours and replaces the minute part.
        FdsTextField(
            modifier = Modifier.width(130.dp).padding(start = AppTheme.spacing.contentPadding),
            value = minutesText,
            onValueChange = {
                val digits = removeNonDigits(it)
                minutesText = digits
                totalMinutes = if (digits.isEmpty()) {
                    // Clearing the minutes leaves whole hours only; for example, hours 2 gives
                    // 120.
                    hours.hoursToMinutes()
                } else {
                    (digits.toIntOrNull() ?: 0) + hours.hoursToMinutes()
                }
            },
            placeholder = "0",
            validation = { NumberInput(minutesText.ifEmpty { "0" }, minutesRange, false) },
            onValidationChanged = { isValid, state ->
                if (isValid || minutesText.isEmpty()) {
                    // Reported under the same rule as the hours field: the minutes text must be
                    // valid or empty.
                    onValueChanged(totalMinutes)
                }
            },
            suffix = { FdsBody2(stringResource(DetailsStrings.minutesUnit)) },
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        )
    }
}

/**
 * Strips every character that isn't an ASCII digit, so a paste of "1a2" becomes "12" before it is
 * parsed.
 */
private fun removeNonDigits(text: String) = Regex("[^0-9]+").replace(text, "")

/**
 * Converts hours to minutes by multiplying by 60, so 3 becomes 180.
 */
private fun Int.hoursToMinutes() = this * 60
