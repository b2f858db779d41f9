/*
 * Renders the settings for thermostat window-open detection: a selectable list of external window
 * sensors, a text field for the internal detection duration, a three-stop sensitivity slider, and
 * a hint shown when no external sensors exist. Values come down from
 * ThermostatWindowOpenViewState, and every edit goes back up through the callbacks. The screen
 * keeps only short-lived local copies, the typed duration text and the slider position while
 * dragging. It overwrites these from uiState whenever the user is not editing. keyboardOpenAsState
 * infers soft-keyboard visibility from window layout, and InternalSensorSection uses it to clear
 * focus and to decide when to resync the text.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.configuration.ExternalWindowOpenSensorDataHolder
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatWindowOpenViewState
import app.dialog2.FdsHint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import fds.textviews.TextBody
import theme.AppTheme

/**
 * Inclusive bounds for typed input, so 0 and 120 both pass here; zero is rejected later, when Done
 * is pressed.
 */
private val durationRange = 0..120

/**
 * Filters each edit before it reaches the field's text. Blank input clears it. A number in range
 * replaces the text with its canonical form, so "007" becomes "7". Anything else leaves the
 * previous text unchanged, so the edit is dropped: non-numeric text, a value out of range such as
 * "121" or "-5", or digits too long for an Int (where toIntOrNull gives null). Because the field
 * is given durationText.value as its value, a dropped keystroke does not show up.
 */
private fun onInternalDurationChange(durationText: MutableState<String>, newDuration: String) {
    // isBlank also covers whitespace-only input, so " " empties the field instead of being
    // dropped.
    if (newDuration.isBlank()) {
        durationText.value = ""
    } else {
        newDuration.toIntOrNull()?.let { number ->
            if (durationRange.contains(number)) {
                durationText.value = number.toString()
            }
        }
    }
}

/**
 * Stateless entry point: it only reads uiState and forwards callbacks, with no local state of its
 * own. The conditions at the two if-blocks are complementary, so either the external sensor
 * section or the hint is shown, never both.
 */
@Composable
fun ThermostatWindowOpenScreen(
    uiState: ThermostatWindowOpenViewState,
    onInternalDurationChanged: (Int) -> Unit,
    onInternalSensitivityChanged: (ThermostatUnit.SliderPosition) -> Unit,
    onExternalSensorsChanged: (List<String>) -> Unit,
    onNavigateBack: () -> Unit
) {
    BaseScreen(
        stringResource(R.string.thermostat_window_open_title),
        onNavigateBack,
    ) {
        Column {
            // The "internal sensor" heading is only needed to tell the two sections apart. It is
            // therefore shown only together with the external list.
            if (uiState.availableSensors.isNotEmpty()) {
                ExternalSensorSection(uiState.selectedSensorIds, uiState.availableSensors, onExternalSensorsChanged)
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
                ) {
                    FdsBody2SemiBold(stringResource(R.string.internal_sensor_section_title))
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.titleSpacing))
            }

            InternalSensorSection(uiState.internalDuration, uiState.internalSensitivity, onInternalDurationChanged, onInternalSensitivityChanged)

            // Without any external sensors, the internal section stands alone and the hint is
            // placed below it.
            if (uiState.availableSensors.isEmpty()) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
                FdsHint(
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
                    title = stringResource(R.string.external_sensor_hint_title),
                    text = stringResource(R.string.external_sensor_hint_text),
                )
            }
        }
    }
}

/**
 * The whole row is the selectable target with a checkbox role. A click reports the sensor's
 * subDeviceId rather than a new checked state, and the parent decides whether that means adding or
 * removing the id.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WindowOpenSensorItem(
    sensor: ExternalWindowOpenSensorDataHolder,
    selected: Boolean,
    onClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.Checkbox,
                onClick = { onClick(sensor.subDeviceId) },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .padding(start = AppTheme.dimensions.contentPadding, end = AppTheme.dimensions.itemPadding)
                .size(24.dp)
        ) {
            // With a null iconId the 24dp box stays empty, which keeps the sensor names aligned
            // across rows with and without icons.
            sensor.iconId?.let {
                Image(
                    imageVector = ImageVector.vectorResource(it),
                    contentDescription = null,
                )
            }
        }
        TextBody(
            sensor.friendlyName,
            Modifier.weight(1f),
            PaddingValues(vertical = AppTheme.dimensions.contentPadding),
        )
        // The whole row handles the click, so the checkbox needs no extra touch target
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // onCheckedChange is null, so the checkbox is display-only and clicks anywhere in the
            // row go through the row's selectable handler.
            Checkbox(
                checked = selected,
                onCheckedChange = null,
                modifier = Modifier
                    .selectableGroup()
                    .padding(horizontal = AppTheme.dimensions.itemPadding),
                colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.accent),
            )
        }
    }
}

/**
 * Lists every available sensor, marking as checked those whose subDeviceId appears in selectedIds.
 * The selection is owned by the caller; this section only proposes a new list.
 */
@Composable
private fun ExternalSensorSection(
    selectedIds: List<String>,
    sensors: List<ExternalWindowOpenSensorDataHolder>,
    onSelectionChanged: (List<String>) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))

        Row(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
        ) {
            FdsBody2SemiBold(stringResource(R.string.external_sensor_section_title))
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentPadding))

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.cardBackground,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectableGroup()
            ) {
                sensors.forEachIndexed { index, sensor ->
                    val selected = selectedIds.contains(sensor.subDeviceId)
                    // Each click builds a fresh copy of selectedIds, toggles the clicked id and
                    // passes the whole list up, leaving the input list untouched. For example,
                    // with ["a"] selected, clicking "b" sends ["a","b"] and clicking "a" sends [].
                    WindowOpenSensorItem(
                        sensor = sensor,
                        selected = selected,
                        onClick = { id ->
                            val newSelection = selectedIds.toMutableList()
                            if (selectedIds.contains(id)) {
                                newSelection.remove(id)
                            } else {
                                newSelection.add(id)
                            }
                            onSelectionChanged(newSelection)
                        }
                    )
                    // Dividers go between rows only: with three sensors, indices 0 and 1 get one
                    // and the last does not. An empty list draws nothing.
                    if (index < sensors.size - 1) {
                        SectionDivider(
                            Modifier.padding(
                                start = AppTheme.dimensions.contentPadding
                            )
                        )
                    }
                }

            }
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.titleSpacing))
        Row(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
        ) {
            FdsBody2Regular(stringResource(R.string.external_sensor_section_description))
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.bottomSpacing))

    }

}

/**
 * Holds the two internal-detection controls. Each one keeps a local copy of its value while the
 * user edits it and otherwise mirrors the value passed in.
 */
@Composable
private fun InternalSensorSection(
    duration: Int?,
    sensitivity: ThermostatUnit.SliderPosition,
    onDurationChanged: (Int) -> Unit,
    onSensitivityChanged: (ThermostatUnit.SliderPosition) -> Unit,
) {
    val context = LocalContext.current

    // Three states: true while the keyboard is visible, false on the first layout after it closes,
    // and null otherwise.
    val keyboardOpen by keyboardOpenAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Only false, the state right after the keyboard closes, clears focus. At startup the value is
    // null, so nothing is cleared. This check runs on each recomposition.
    if (keyboardOpen == false) {
        focusManager.clearFocus()
    }

    // The initial text only matters for the first composition; the check below overwrites it
    // whenever the keyboard is not open.
    val durationText = remember { mutableStateOf(duration?.toString() ?: "") }
    // Only take over the external value while the user is not typing
    if (keyboardOpen != true) {
        // While the keyboard is closed, the field always shows the external duration. Text that
        // was typed but not confirmed with Done is therefore reverted to the uiState value once
        // the keyboard goes away.
        durationText.value = duration?.toString() ?: ""
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.cardBackground,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextBody(
                        stringResource(R.string.window_open_duration_label),
                        Modifier.weight(2f),
                        PaddingValues(
                            start = AppTheme.dimensions.contentPadding,
                            end = AppTheme.dimensions.titleSpacing
                        ),
                    )
                    // Number keyboard with a Done action. Typed text is filtered by
                    // onInternalDurationChange, and the value is only reported upward from onDone.
                    FdsTextField(
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.itemPadding, end = AppTheme.dimensions.itemPadding)
                            .weight(1f),
                        value = durationText.value,
                        onValueChange = { onInternalDurationChange(durationText, it) },
                        textAlign = TextAlign.End,
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                val newDuration = durationText.value.toIntOrNull()
                                if (durationText.value.isBlank() || newDuration == null || newDuration == 0) {
                                    // Empty, non-numeric and zero durations are rejected
                                    Toast.makeText(context, R.string.window_open_duration_invalid, Toast.LENGTH_LONG).show()
                                } else {
                                    // This branch is reached only for a parsed, non-zero value.
                                    // Together with the range filter, only 1..120 is ever
                                    // reported. Example: "45" sends 45, while "0" or "" shows the
                                    // invalid toast and leaves the keyboard open for correction.
                                    onDurationChanged(newDuration)
                                    // Hiding the keyboard makes keyboardOpen go false, which
                                    // clears focus and lets the field resync from the updated
                                    // uiState.
                                    keyboardController?.hide()
                                }
                            }
                        ),
                    )
                }
                SectionDivider(Modifier.padding(start = AppTheme.dimensions.contentPadding))
                Spacer(modifier = Modifier.height(AppTheme.dimensions.titleSpacing))

                Row(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.contentPadding)
                        .fillMaxWidth(),
                ) {
                    TextBody(stringResource(R.string.window_open_sensitivity_label))
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.dimensions.sliderLabelPadding),
                ) {
                    // Three labels at start, center and end match the slider's three stop
                    // positions below.
                    FdsBody2Regular(stringResource(R.string.sensitivity_label_start), Modifier.align(Alignment.TopStart))
                    FdsBody2Regular(stringResource(R.string.sensitivity_label_center), Modifier.align(Alignment.TopCenter))
                    FdsBody2Regular(stringResource(R.string.sensitivity_label_end), Modifier.align(Alignment.TopEnd))
                }

                // Set on the first drag change and cleared shortly after the drag ends. While set,
                // the local thumb position is not replaced by the external value.
                var isSliderInteracting by remember { mutableStateOf(false) }
                val scope = rememberCoroutineScope()
                // Float copy of the slider position, so dragging can move the thumb without
                // waiting for the state to round-trip.
                var sliderState by remember { mutableFloatStateOf(sensitivity.sliderPosition) }
                // Keep the local position while dragging, otherwise follow the external value
                if (!isSliderInteracting) {
                    sliderState = sensitivity.sliderPosition
                }
                // The range 0..2 with steps = 1 gives one stop between the ends, so the thumb
                // snaps to 0, 1 or 2.
                Slider(
                    value = sliderState,
                    onValueChange = {
                        isSliderInteracting = true
                        sliderState = it
                    },
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.itemPadding),
                    valueRange = 0.0f..2.0f,
                    steps = 1,
                    onValueChangeFinished = {
                        onSensitivityChanged(ThermostatUnit.SliderPosition.fromSliderPosition(sliderState))
                        scope.launch {
                            // The flag stays set for 100 ms after the new position is reported. If
                            // the updated sensitivity has not arrived in uiState by then, the
                            // thumb snaps back to the old value until it does.
                            delay(100)
                            isSliderInteracting = false
                        }
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = AppTheme.colors.accent,
                        activeTrackColor = AppTheme.colors.sliderTrack,
                        inactiveTrackColor = AppTheme.colors.sliderTrack,
                        activeTickColor = AppTheme.colors.sliderTick,
                        inactiveTickColor = AppTheme.colors.sliderTick,
                    )
                )

                Spacer(modifier = Modifier.height(AppTheme.dimensions.contentPadding))
            }
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentPadding))

        FdsBody2Regular(
            stringResource(R.string.internal_sensor_section_description),
            Modifier.padding(horizontal = AppTheme.dimensions.contentPadding)
        )
    }
}

/**
 * Infers keyboard visibility from how much of the root view the visible window frame leaves
 * uncovered. It returns a read-only State that updates on each global layout pass.
 */
@Composable
fun keyboardOpenAsState(): State<Boolean?> {
    val keyboardOpen = remember { mutableStateOf<Boolean?>(null) }
    val view = LocalView.current
    // Keyed on the view, so the listener is re-registered if the view changes and removed on
    // dispose, which stops it from outliving the composition.
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val rootHeight = view.rootView.height
            // Height hidden below the visible frame. With rootHeight 2000 and rect.bottom 1200,
            // diff is 800, above the threshold of 300, so the result is true. With rect.bottom
            // 1900, diff is 100, giving false right after true and null otherwise. As a result,
            // false lasts only until the next layout pass.
            val diff = rootHeight - rect.bottom
            keyboardOpen.value = if (diff > rootHeight * 0.15) {
                // keyboard is opened
                true
            } else if (keyboardOpen.value == true) {
                // keyboard is closed if it was previously opened
                false
            } else {
                // null as default status if keyboard was closed from startup
                null
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }

    // The mutable state is returned typed as State, so callers can read it but not write it.
    return keyboardOpen
}
