/*
 * Compose screens for a rhythmic switch timer made of an on time and an off time, each picked from
 * the SwitchTimerDuration entries. SwitchTimerRhythmicView keeps the two pending values and
 * reports every pick as a new SwitchTimerDataRhythmic through onValueChanged. The control screen
 * reads its data from the view model's uiState and sends each valid change at once. The setup
 * screen keeps the data in local state and sends it only when activate is pressed, and that button
 * is enabled only while both values are positive. A null or non-positive value blocks sending in
 * both paths.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.adc.molecules.AvmDropDownMenu
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.TimerStringIds
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewState
import fds.textviews.FdsBody2SemiBold
import textviews.FdsBodyText
import theme.AppTheme

@Composable
fun SwitchTimerRhythmicView(
    deviceDescription: String? = null,
    timerData: SwitchTimerData.SwitchTimerDataRhythmic?,
    onValueChanged: (SwitchTimerData.SwitchTimerDataRhythmic) -> Unit
) {
    // The remember is keyed on timerData, so both states are rebuilt from the incoming data
    // whenever a new object arrives and otherwise keep the last picks. That way a pick in one row
    // builds the new data with the current value of the other row. This state starts from onTime
    // and the next one from offTime.
    val hours: MutableIntState =
        remember(timerData) { mutableIntStateOf(timerData?.onTime ?: 0) }
    val minutes: MutableIntState =
        remember(timerData) { mutableIntStateOf(timerData?.offTime ?: 0) }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // intro
        if (!deviceDescription.isNullOrEmpty()) {
            FdsBody2SemiBold(
                text = stringResource(DetailsStrings.descriptionFormat, deviceDescription),
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.large)
                    .padding(top = AppTheme.spacing.small)
            )
        } else {
            FdsBodyText(
                text = stringResource(DetailsStrings.descriptionPlaceholder),
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.large)
                    .padding(bottom = AppTheme.spacing.small)
            )
        }
        Surface(
            modifier = Modifier
                .padding(top = AppTheme.spacing.small)
                .fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The shown selection comes from timerData, not from the remembered state, so it
                // follows whatever the caller passes back.
                SelectionRow(
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.medium,
                        end = AppTheme.spacing.small
                    ),
                    name = stringResource(DetailsStrings.hoursLabel),
                    selectedValue = timerData?.onTime ?: 0,
                    onSelected = {
                        hours.hoursValue = it
                        onValueChanged(
                            createTimerData(hours, minutes)
                        )
                    }
                )
                sectionDivider(
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.medium
                    )
                )
                SelectionRow(
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.medium,
                        end = AppTheme.spacing.small
                    ),
                    name = stringResource(DetailsStrings.minutesLabel),
                    selectedValue = timerData?.offTime ?: 0,
                    onSelected = {
                        minutes.minutesValue = it
                        onValueChanged(
                            createTimerData(hours, minutes)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Shows a label and a drop-down of all SwitchTimerDuration entries and reports the picked entry's
 * minutes, or -1 for an entry without minutes. Because -1 is not positive, isValidTimerData
 * rejects data built from it. The caller's modifier is applied after the full width and the 80 dp
 * height, so padding passed in sits inside that size.
 */
@Composable
private fun SelectionRow(
    name: String,
    selectedValue: Int?,
    modifier: Modifier = Modifier,
    onSelected: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FdsBodyText(
            text = name
        )

        Spacer(
            modifier = Modifier.weight(weight = 1f)
        )

        // Menu items are built in entries order, so the index from onMenuItemSelected maps
        // straight back to its entry. selectedIndex comes from indexOfMinutes of the current
        // value.
        AvmDropDownMenu(
            modifier = Modifier.width(170.dp),
            menuItems = SwitchTimerDuration.entries.map { formatToString(it) },
            onMenuItemSelected = { index ->
                // a duration without minutes is reported as -1
                val value = SwitchTimerDuration.entries[index].minutes ?: -1
                onSelected(value)
            },
            selectedIndex = SwitchTimerDuration.indexOfMinutes(selectedValue)
        )
    }
}

/**
 * Edits an existing timer: each pick that passes isValidTimerData goes to the view model without
 * closing the screen. Deactivation calls deactivateTimer only when the state holds a boxId.
 */
@Composable
fun SwitchTimerRhythmicControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked:() -> Unit
) {
    val controlState = viewModel.uiState.collectAsStateWithLifecycle()
    // The cast is safe, so data of another timer type gives null and the view falls back to 0 for
    // both values.
    val timerData = controlState.getControlState().timerData as? SwitchTimerData.SwitchTimerDataRhythmic
    BaseScreenTimerControl(
        timerMode = timerMode,
        onNavigateBack = { onNavigateBack() },
        onTimerClicked = onTimerClicked,
        onDeactivateClick = {
            controlState.getControlState().boxId?.let { viewModel.deactivateTimer(it) }
        }
    ) {
        SwitchTimerRhythmicView(
            deviceDescription = controlState.getControlState().subDeviceName,
            timerData = timerData,
            onValueChanged = {
                onNewTimerData(viewModel, controlState, it)
            }
        )
    }
}

/**
 * Builds a new timer in a remembered SwitchTimerDataRhythmic that starts from its default
 * constructor. Picks only replace this local state, and nothing reaches the view model until
 * activate, which saveTimer sends with enforceCloseAfterSafe set to true.
 */
@Composable
fun SwitchTimerRhythmicSetupScreen(
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit
) {
    val timerData = remember {
        mutableStateOf(
            SwitchTimerData.SwitchTimerDataRhythmic()
        )
    }
    // This is recomputed on each recomposition from the local state, so the button enables as soon
    // as both picks are positive.
    val isSaveAllowed = isValidTimerData(timerData.getTimerData())
    val controlState = viewModel.uiState.collectAsStateWithLifecycle()
    BaseScreenTimerSetup(
        onNavigateBack = onNavigateBack,
        buttonEnabled = isSaveAllowed,
        onActivateClick = { saveTimer(viewModel, controlState, timerData) }
    ) {
        // Each reported value replaces the local state, which hands the view a new timerData and
        // so resets its remembered values from it.
        SwitchTimerRhythmicView(
            timerData = timerData.getTimerData(),
            onValueChanged = { timerData.onTimerDataChanged(it) }
        )
    }
}

/**
 * Null minutes gives the no-duration text, and under 60 the count is shown in minutes. Otherwise
 * it is shown in whole hours by integer division, so 120 gives the hours plural with 2, and 45
 * gives the minutes plural with 45.
 */
@Composable
private fun formatToString(duration: SwitchTimerDuration): String {
    val minutes = duration.minutes
    return if (minutes == null) {
        stringResource(DetailsStrings.noDuration)
    } else if (minutes < 60) {
        pluralStringResource(TimerStringIds.minutesPlural, minutes, minutes)
    } else {
        pluralStringResource(TimerStringIds.hoursPlural, minutes / 60, minutes / 60)
    }
}

private fun onNewTimerData(
    viewModel: SwitchTimerViewModel,
    controlState: State<SwitchTimerViewState>,
    newTimerData: SwitchTimerData.SwitchTimerDataRhythmic
) {
    // Invalid data, such as one value still 0 or -1, is dropped without notice. The boxId must be
    // present here, since the non-null assertion throws otherwise.
    if (isValidTimerData(newTimerData)) {
        viewModel.setTimerForDevice(
            boxId = controlState.getControlState().boxId!!,
            timerData = newTimerData,
            enforceCloseAfterSafe = false
        )
    }
}

/**
 * Null counts as 0, so both fields must be set and above 0; for example, onTime 30 with offTime -1
 * gives false.
 */
private fun isValidTimerData(timerData: SwitchTimerData.SwitchTimerDataRhythmic): Boolean {
    return (timerData.onTime ?: 0) > 0 && (timerData.offTime ?: 0) > 0
}

/**
 * Both properties only read and write intValue; the two names just mark which of the view's states
 * is meant.
 */
private var MutableIntState.hoursValue: Int
    get() = intValue
    set(value) {
        intValue = value
    }

private var MutableIntState.minutesValue: Int
    get() = intValue
    set(value) {
        intValue = value
    }

private fun MutableState<SwitchTimerData.SwitchTimerDataRhythmic>.getTimerData() = value

private fun MutableState<SwitchTimerData.SwitchTimerDataRhythmic>.setTimerData(timerData: SwitchTimerData.SwitchTimerDataRhythmic) {
    value = timerData
}

/**
 * Both accessors return the same current value of the collected uiState.
 */
private fun State<SwitchTimerViewState>.getSetupState() = value

private fun State<SwitchTimerViewState>.getControlState() = value

/**
 * Reads the current local data at click time. The boxId is asserted non-null, so a state without
 * one throws.
 */
private fun saveTimer(
    viewModel: SwitchTimerViewModel,
    controlState: State<SwitchTimerViewState>,
    timerData: MutableState<SwitchTimerData.SwitchTimerDataRhythmic>
) {
    viewModel.setTimerForDevice(
        boxId = controlState.getSetupState().boxId!!,
        timerData = timerData.getTimerData(),
        enforceCloseAfterSafe = true
    )
}

private fun MutableState<SwitchTimerData.SwitchTimerDataRhythmic>.onTimerDataChanged(newData: SwitchTimerData.SwitchTimerDataRhythmic) {
    setTimerData(newData)
}

/**
 * Pairs the first state as onTime with the second as offTime, the same order the two rows use.
 */
private fun createTimerData(
    hours: MutableIntState,
    minutes: MutableIntState
) = SwitchTimerData.SwitchTimerDataRhythmic(
    onTime = hours.hoursValue,
    offTime = minutes.minutesValue
)
