/*
 * Renders a Compose screen for setting a thermostat's temperature offset and choosing which sensor
 * it measures with. ThermostatTemperatureOffsetScreen takes a ThermostatOffsetViewState and
 * formats the room temperature and a derived value with the first locale of the current
 * configuration. It then lays out sections inside BaseScreen. When external sensors exist, a radio
 * group of CheckBoxPlacement modes is shown, and the current mode picks either the internal
 * section with a stepper or the external sensor list. Nothing is remembered locally: user actions
 * go out through the callbacks, and the screen changes only when a new uiState arrives.
 */
package de.zalriza.android.smarthome.details.compose.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.IconStepper
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.configuration.ExternalSensorDataHolder
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatOffsetViewState
import fds.textviews.FdsBody1Regular
import fds.textviews.FdsBody2Regular
import typography.FdsColors
import fds.textviews.FdsH3Regular
import radio.RadioButtonGroup
import radio.RadioOption
import app.dialog2.FdsHint
import vf.AppTheme

/**
 * Stateless entry point driven wholly by uiState. onIncreaseOffset and onDecreaseOffset receive
 * (currentOffset, roomTemperature) in that order, and only when both are non-null.
 * onSetSensorModeExternal receives the subDeviceId of the tapped sensor.
 */
@Composable
fun ThermostatTemperatureOffsetScreen(
    uiState: ThermostatOffsetViewState,
    onIncreaseOffset: (Float, Float) -> Unit,
    onDecreaseOffset: (Float, Float) -> Unit,
    onSetSensorModeInternal: () -> Unit,
    onSetSensorModeExternal: (sensorId: String) -> Unit,
    onForceSelectSensorModeExternal: () -> Unit,
    onNavigateBack: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Formats roomTemperature through the result_temperature_unit format string using the first
    // configuration locale, so the decimal separator follows the device language. Shows "--" when
    // no temperature is known.
    val roomAmbientTemperatureValue =
        uiState.roomTemperature?.let {
            String.format(
                configuration.locales.get(0),
                stringResource(R.string.result_temperature_unit),
                it
            )
        } ?: "--"
    // Derived as roomTemperature minus currentOffset; for example, 21.5 and 1.5 give 20.0 before
    // formatting. It falls back to "--" if either value is null.
    val internalOffset =
        uiState.roomTemperature?.let { roomTemperature ->
            uiState.currentOffset?.let {
                String.format(
                    configuration.locales.get(0),
                    stringResource(R.string.result_temperature_unit),
                    roomTemperature - it
                )
            }
        }
            ?: "--"

    val sensorMode = uiState.sensorMode
    val selectedSensorId = uiState.selectedSensorId

    BaseScreen(
        title = stringResource(R.string.temperature_offset_button),
        onNavigateBack = onNavigateBack
    ) {
        Column {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.marginHorizontal)
            ) {
                FdsBody2Regular(
                    text = stringResource(R.string.temperature_offset_info),
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))

            // The mode chooser appears only when at least one external sensor is listed. Otherwise
            // the user cannot switch modes, but sensorMode still decides which section is drawn
            // below.
            if (uiState.availableSensors.isNotEmpty()) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
                SensorModeSelectionSection(
                    sensorMode = sensorMode,
                    onSelect = {
                        if (it != sensorMode) {
                            // Choosing the mode already active does nothing. Choosing external
                            // goes through onForceSelectSensorModeExternal, because no sensor id
                            // is known at this point, while choosing internal goes through
                            // onSetSensorModeInternal.
                            if (it == CheckBoxPlacement.INTERNAL) {
                                onSetSensorModeInternal()
                            } else {
                                onForceSelectSensorModeExternal()
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
            }
            // Every mode other than INTERNAL falls into the external branch, which can render an
            // empty list when availableSensors is empty.
            if (sensorMode == CheckBoxPlacement.INTERNAL) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
                InternalSensorSection(
                    internalOffset,
                    roomAmbientTemperatureValue,
                    uiState.roomTemperature,
                    uiState.currentOffset,
                    onIncreaseOffset,
                    onDecreaseOffset,
                    uiState.increaseEnabled,
                    uiState.decreaseEnabled,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
            } else {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
                ExternalSensorSection(
                    selectedSensorId,
                    uiState.availableSensors,
                    onSelect = {
                        if (selectedSensorId != it) {
                            onSetSensorModeExternal(it)
                        }
                    })
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
            }
        }
    }
}

/**
 * Lists the sensors inside one selectableGroup so accessibility services treat them as a single
 * radio group. A sensor counts as selected when its subDeviceId equals selectedSensorId, so a null
 * id selects none. An explanatory hint follows below the list.
 */
@Composable
private fun ExternalSensorSection(
    selectedSensorId: String?,
    sensors: List<ExternalSensorDataHolder>,
    onSelect: (sensorId: String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.sectionBackground
    ) {
        Column(modifier = Modifier.fillMaxWidth().selectableGroup()) {
            sensors.forEachIndexed { index, sensor ->
                SensorItem(
                    sensor = sensor,
                    selected = sensor.subDeviceId == selectedSensorId,
                    onSelect = onSelect
                )
                // Draws dividers only between items: with three sensors, dividers follow index 0
                // and index 1, and none follows the last.
                if (index < sensors.size - 1) {
                    sectionDivider(modifier = Modifier.padding(start = AppTheme.dimensions.marginHorizontal))
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(AppTheme.dimensions.hintSpacing))
    FdsHint(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.marginHorizontal),
        title = stringResource(R.string.external_sensor_mode_options),
        text = stringResource(R.string.external_sensor_mode_hint_additional_subject)
    )
}

/**
 * Shows the derived internal value as a read-only row and the room value with a plus/minus
 * stepper. The enabled flags come straight from uiState, and a general hint follows below the
 * section.
 */
@Composable
private fun InternalSensorSection(
    internalOffset: String,
    roomAmbientTemperatureValue: String,
    roomTemperature: Float?,
    currentOffset: Float?,
    onIncreaseOffset: (Float, Float) -> Unit,
    onDecreaseOffset: (Float, Float) -> Unit,
    increaseEnabled: Boolean,
    decreaseEnabled: Boolean,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.sectionBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.marginHorizontal)
        ) {
            TemperatureOffsetEntry(
                stringResource(R.string.internal_sensor),
                internalOffset
            )
            sectionDivider(modifier = Modifier.padding(start = AppTheme.dimensions.marginHorizontal))
            // The stepper row shows roomAmbientTemperatureValue, while the row above shows
            // internalOffset, so each stepper press changes what the first row displays once
            // uiState updates.
            TemperatureOffsetEntryWithStepper(
                stringResource(R.string.climate_temperature),
                roomAmbientTemperatureValue,
                {
                    // Clicks are silently dropped while either value is null, because the
                    // callbacks need both numbers.
                    if (roomTemperature != null && currentOffset != null) {
                        onIncreaseOffset(
                            currentOffset,
                            roomTemperature
                        )
                    }
                },
                {
                    if (roomTemperature != null && currentOffset != null) {
                        onDecreaseOffset(
                            currentOffset,
                            roomTemperature
                        )
                    }
                },
                increaseEnabled = increaseEnabled,
                decreaseEnabled = decreaseEnabled,
            )
        }
    }
    Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
    Row(modifier = Modifier.padding(horizontal = AppTheme.dimensions.marginHorizontal)) {
        FdsBody2Regular(
            text = stringResource(R.string.internal_sensor_mode_hint),
        )
    }
}

/**
 * Builds one radio option per CheckBoxPlacement entry, in declaration order. Each option has a
 * resolved label, an optional subtitle and the entry itself as its value.
 */
@Composable
private fun SensorModeSelectionSection(
    sensorMode: CheckBoxPlacement,
    onSelect: (CheckBoxPlacement) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.sectionBackground
    ) {
        val availableSensorModeOptions =
            CheckBoxPlacement.entries.map { checkBoxPlacement ->
                RadioOption.PlainOption(
                    stringResource(checkBoxPlacement.checkBoxLabelId),
                    enabled = true,
                    description = checkBoxPlacement.checkBoxSubTitleTextId?.let { stringResource(it) },
                    value = checkBoxPlacement
                )
            }
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.marginHorizontal),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.marginHorizontal))
            // The current option is passed as the resolved label string of sensorMode, not as the
            // enum value.
            RadioButtonGroup(
                options = availableSensorModeOptions,
                selected = stringResource(sensorMode.checkBoxLabelId),
                onOptionSelected = { selectedOption ->
                    selectedOption.value?.let {
                        onSelect(it)
                    }
                }
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.marginHorizontal))
        }
    }
}

/**
 * Places the label on the left, taking the remaining width and ellipsized when too long, with the
 * value on the right. topPadding is applied as the spacer after the row, not before it, and
 * defaults to itemSpacing.
 */
@Composable
private fun TemperatureOffsetEntry(
    label: String,
    value: String,
    topPadding: Dp = AppTheme.dimensions.itemSpacing
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.sectionBackground)
            .padding(horizontal = AppTheme.dimensions.marginHorizontal)
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
        Row(modifier = Modifier.fillMaxWidth()) {

            FdsBody1Regular(
                text = label,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                padding = PaddingValues(),
                overflow = TextOverflow.Ellipsis
            )

            FdsH3Regular(
                text = value,
                paddings = PaddingValues()
            )
        }
        Spacer(modifier = Modifier.height(topPadding))
    }
}

/**
 * Reuses TemperatureOffsetEntry with sectionSpacing below it. The stepper sits underneath,
 * right-aligned, so the stepper and the value it changes stay visually grouped.
 */
@Composable
private fun TemperatureOffsetEntryWithStepper(
    label: String,
    value: String,
    onIncreaseOffset: () -> Unit,
    onDecreaseOffset: () -> Unit,
    increaseEnabled: Boolean = true,
    decreaseEnabled: Boolean = true
) {
    Column {
        TemperatureOffsetEntry(
            label,
            value,
            AppTheme.dimensions.sectionSpacing
        )

        Box(
            modifier = Modifier.fillMaxWidth().padding(end = AppTheme.dimensions.itemSpacing)
        ) {
            // The stepper takes the decrease icon, action and enabled state before the increase ones.
            IconStepper(
                R.drawable.ic_stepper_minus,
                R.drawable.ic_stepper_plus,
                onDecreaseOffset,
                onIncreaseOffset,
                Modifier.align(Alignment.CenterEnd),
                decreaseEnabled,
                increaseEnabled,
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.marginHorizontal))
    }
}

/**
 * Makes the whole row one selectable element with the RadioButton role. Any tap on it reports this
 * sensor's subDeviceId.
 */
@Composable
private fun SensorItem(
    sensor: ExternalSensorDataHolder,
    selected: Boolean,
    onSelect: (sensorId: String) -> Unit
) {
    // A connected sensor shows its temperature inside the description string, or "--" if no
    // reading exists. A disconnected sensor shows only the disconnected text, whatever temperature
    // it holds.
    val status = if (sensor.isConnected) {
        val temperature = sensor.temperature?.let {
            stringResource(R.string.temperature_value_format, it)
        } ?: "--"
        stringResource(R.string.menu_sensor_temperature_warming_description, temperature)
    } else {
        stringResource(R.string.disconnected)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { onSelect(sensor.subDeviceId) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 52 dp slot keeps the names of all rows aligned, even when a sensor has no iconId
        // and the slot stays empty.
        Box(
            modifier = Modifier.width(52.dp)
        ) {
            sensor.iconId?.let { id ->
                Image(
                    imageVector = ImageVector.vectorResource(id = id),
                    contentDescription = null,
                    modifier = Modifier.padding(start = AppTheme.dimensions.marginHorizontal)
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            FdsBody1Regular(
                text = sensor.friendlyName,
                padding = PaddingValues()
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing))
            FdsBody2Regular(
                text = status,
                padding = PaddingValues(),
                color = FdsColors.Text.secondary
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
        }
        // onClick is null so the button takes no clicks of its own. Taps are handled by the row's
        // selectable modifier, which avoids a second, separate click target.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier
                .selectableGroup()
                .padding(horizontal = AppTheme.dimensions.itemSpacing),
            colors = RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.radioSelected,
                unselectedColor = AppTheme.colors.radioUnselected
            )
        )
    }
}
