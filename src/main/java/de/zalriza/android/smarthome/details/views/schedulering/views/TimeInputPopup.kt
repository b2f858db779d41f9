package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * The time entry below a timeframe's start and end fields (written from TimeframeControl, its caller):
 * it edits the focused field's minute of the day ([startValue]; [endValue] is the other field's) and
 * hands each entered time to [onValueChange]; closing it ends the entry ([onDone]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeInputPopup(
    isStartTime: Boolean,
    modifier: Modifier,
    isLoading: Boolean,
    offset: IntOffset,
    startValue: Int,
    endValue: Int,
    onValueChange: (Int) -> Unit,
    onDone: () -> Unit,
) {
    val state = rememberTimePickerState(startValue / 60 % 24, startValue % 60, true)
    LaunchedEffect(state) {
        snapshotFlow { state.hour * 60 + state.minute }.collect { if (it != startValue % 1440) onValueChange(it) }
    }
    Popup(offset = offset, onDismissRequest = onDone, properties = PopupProperties(focusable = true)) {
        Surface(modifier = modifier, shape = MaterialTheme.shapes.medium) { TimeInput(state) }
    }
}
