package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * A time picker that pops up at [offset] over its field (written from the holiday period editor, its
 * caller): hours and minutes of [timeValue] (minute of the day); the time chosen is handed on as a
 * minute of the day when the popup closes. The caller shows neither seconds nor a clear button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerPopup(
    minutesInHours: Boolean,
    modifier: Modifier,
    is24HourFormat: Boolean,
    offset: IntOffset,
    timeValue: Int,
    showClearButton: Boolean,
    showSeconds: Boolean,
    onTimeChanged: (Int) -> Unit,
    onTimePickerDismissRequest: () -> Unit,
) {
    val state = rememberTimePickerState(timeValue / 60, timeValue % 60, is24HourFormat)
    Popup(
        offset = offset,
        onDismissRequest = {
            onTimeChanged(state.hour * 60 + state.minute)
            onTimePickerDismissRequest()
        },
        properties = PopupProperties(focusable = true),
    ) {
        Surface(modifier = modifier, shape = MaterialTheme.shapes.large) { TimePicker(state) }
    }
}
