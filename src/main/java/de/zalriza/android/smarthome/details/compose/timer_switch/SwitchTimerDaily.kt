/*
 * Edits a daily switch timer made of a turn-on time and a turn-off time, each with its own switch.
 * SwitchTimerDailyView keeps no state: every change goes out as a copy of the current data. The
 * control screen saves each complete change at once, while the setup screen buffers changes and
 * sends them only on activation. isComplete gates both screens.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import fds.textviews.FdsBody2SemiBold
import fds.textviews.TextBody
import theme.AppTheme

/**
 * A time of day in minutes after midnight (as the timer model keeps it), shown as hh:mm; a tap opens a time picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerField(
    isError: Boolean,
    timeInMinutes: Int?,
    onTimeSelected: (Int) -> Unit,
    enabled: Boolean = true,
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    // A null time shows as --:-- but opens the picker at 00:00. The modulo wraps values of a day
    // or more, so 1500 shows as 01:00.
    val minutesOfDay = (timeInMinutes ?: 0) % 1440
    val text = if (timeInMinutes == null) "--:--" else "%02d:%02d".format(minutesOfDay / 60, minutesOfDay % 60)
    Text(
        text = text,
        color = if (isError) AppTheme.colors.error else AppTheme.colors.onSurface,
        modifier = Modifier
            .clickable(enabled = enabled) { showPicker = true }
            .padding(AppTheme.spacing.small),
    )
    if (showPicker) {
        // The picker opens at the shown hour and minute and uses 24-hour mode when the device
        // does. The state is dropped when the dialog leaves composition, so each opening starts
        // again from the current value.
        val state = rememberTimePickerState(
            minutesOfDay / 60,
            minutesOfDay % 60,
            DateFormat.is24HourFormat(LocalContext.current),
        )
        // Only confirming reports a value, computed as hour * 60 + minute, so 7:30 gives 450.
        // Dismissing or cancelling just closes the dialog.
        AlertDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    onTimeSelected(state.hour * 60 + state.minute)
                    showPicker = false
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showPicker = false }) { Text(stringResource(android.R.string.cancel)) }
            },
            text = { TimePicker(state = state) },
        )
    }
}

/**
 * One switching time of the daily timer: label, on/off of this time and the time itself.
 */
@Composable
fun TimeSelectionRowWithDefaults(
    label: String,
    checked: Boolean,
    timeInMinutes: Int?,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        Spacer(modifier = Modifier.padding(start = AppTheme.spacing.small))
        TextBody(label)
        Spacer(modifier = Modifier.weight(1f))
        // The time takes clicks only while the row is enabled and its switch is on, and it is
        // never shown as an error.
        TimePickerField(
            isError = false,
            timeInMinutes = timeInMinutes,
            onTimeSelected = onValueChange,
            enabled = enabled && checked,
        )
    }
}

/**
 * Shows the title with the device name when a title is given, and a general description otherwise,
 * followed by a row for switching on and a row for switching off. Null data is treated as a
 * default SwitchTimerDataDaily, so the first change starts from its defaults.
 */
@Composable
fun SwitchTimerDailyView(
    title: String? = null,
    data: SwitchTimerData.SwitchTimerDataDaily?,
    onDataChange: (SwitchTimerData.SwitchTimerDataDaily) -> Unit,
) {
    val current = data ?: SwitchTimerData.SwitchTimerDataDaily()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
    ) {
        if (!title.isNullOrEmpty()) {
            FdsBody2SemiBold(
                stringResource(R.string.switch_timer_daily_title, title),
                Modifier.padding(horizontal = AppTheme.spacing.large),
            )
        } else {
            TextBody(
                stringResource(R.string.switch_timer_daily_description),
                Modifier.padding(horizontal = AppTheme.spacing.large),
            )
        }
        Surface(
            modifier = Modifier
                .padding(top = AppTheme.spacing.small)
                .fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface,
        ) {
            Column {
                // Each row copies only its own fields into current. Changing the on time keeps the
                // off settings, and turning a row's switch off leaves its time in place.
                TimeSelectionRowWithDefaults(
                    label = stringResource(R.string.switch_timer_daily_turn_on),
                    checked = current.enabledTurnOn == true,
                    timeInMinutes = current.timeTurnOn,
                    enabled = true,
                    onValueChange = { onDataChange(current.copy(timeTurnOn = it)) },
                    onCheckedChange = { onDataChange(current.copy(enabledTurnOn = it)) },
                )
                TimeSelectionRowWithDefaults(
                    label = stringResource(R.string.switch_timer_daily_turn_off),
                    checked = current.enabledTurnOff == true,
                    timeInMinutes = current.timeTurnOff,
                    enabled = true,
                    onValueChange = { onDataChange(current.copy(timeTurnOff = it)) },
                    onCheckedChange = { onDataChange(current.copy(enabledTurnOff = it)) },
                )
            }
        }
    }
}

/**
 * A daily timer needs at least one switching time that is on and has a time.
 */
private fun isComplete(data: SwitchTimerData.SwitchTimerDataDaily): Boolean =
    (data.enabledTurnOn == true && data.timeTurnOn != null) ||
        (data.enabledTurnOff == true && data.timeTurnOff != null)

/**
 * Edits an existing timer. The view model's state supplies the device name and the data, and
 * deactivation runs only when a box id is present.
 */
@Composable
fun SwitchTimerDailyControlScreen(
    timerMode: TimerData.TimerMode,
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onTimerClicked: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    BaseScreenTimerControl(
        timerMode,
        onNavigateBack,
        onTimerClicked,
        { state.boxId?.let { viewModel.deactivateTimer(it) } },
    ) {
        // If the timer data in the state is not a daily timer, the cast yields null and the view
        // shows defaults.
        SwitchTimerDailyView(
            title = state.subDeviceName,
            data = state.timerData as? SwitchTimerData.SwitchTimerDataDaily,
            onDataChange = { updated ->
                val boxId = state.boxId
                if (boxId != null && isComplete(updated)) {
                    // A complete change is saved at once with false as the last argument. An
                    // incomplete change, or one made without a box id, is dropped, and because the
                    // view shows only the view model's state, the switch or time goes back to its
                    // old value.
                    viewModel.setTimerForDevice(boxId, updated, false)
                }
            },
        )
    }
}

/**
 * Builds a new daily timer whose data lives in this composable until activation, starting from a
 * default SwitchTimerDataDaily.
 */
@Composable
fun SwitchTimerDailySetupScreen(
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
) {
    // Uses remember, not rememberSaveable, so input is lost on a configuration change.
    var data by remember { mutableStateOf(SwitchTimerData.SwitchTimerDataDaily()) }
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The button stays disabled until isComplete holds. Activating sends the buffered data with
    // true as the last argument, and does nothing while the state has no box id.
    BaseScreenTimerSetup(
        onNavigateBack = onNavigateBack,
        buttonEnabled = isComplete(data),
        onActivateClick = { state.boxId?.let { viewModel.setTimerForDevice(it, data, true) } },
    ) {
        // No title is passed, so the view shows the general description.
        SwitchTimerDailyView(
            data = data,
            onDataChange = { data = it },
        )
    }
}
