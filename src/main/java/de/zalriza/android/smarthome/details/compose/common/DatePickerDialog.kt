/*
 * Shows a modal date picker that starts from an optional minutes value and reports the chosen
 * value back only when the user confirms. One state object is shared: the picker updates it, and
 * the confirm button reads selectedDateMinutes from it. Cancel, confirm and a dismiss request from
 * the dialog itself all end in onDismiss, so the caller controls when the dialog is hidden.
 */
package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.DetailsStrings
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DatePickerDialog(
    currentDateMinutes: Int?,
    onDateMinutesSelected: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // The picker and the confirm button below both use this single state object. A null
    // currentDateMinutes is passed on unchanged.
    val dateTimeState: DateTimeState = rememberDatePickerState(currentDateMinutes)
    // A back press or a tap outside the dialog calls onDismiss and delivers no selection.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentSize()
    ) {
        Surface(
            modifier = Modifier.width(360.dp),
            shape = RoundedCornerShape(4.dp),
            color = AppTheme.colors.surface
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Because of weight with fill = false, the Column measures the picker after the
                // button row. On short screens the picker shrinks rather than pushing the buttons
                // out of view, and it never grows past its own size.
                Box(
                    modifier = Modifier.weight(1f, fill = false)
                ) {
                    DatePicker(
                        state = dateTimeState
                    )
                }
                // Aligned to the end edge, so Cancel and Confirm sit together at the right, in
                // that order.
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(PaddingValues(bottom = 8.dp, end = 6.dp))
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        AvmButton(
                            text = stringResource(DetailsStrings.cancelLabel),
                            buttonType = ButtonStyle.TERTIARY,
                            onClick = onDismiss
                        )
                        // If nothing is selected, selectedDateMinutes is null and
                        // onDateMinutesSelected is skipped, but onDismiss still runs. When a value
                        // exists, it reaches the caller before the dismiss callback.
                        AvmButton(
                            buttonType = ButtonStyle.PRIMARY,
                            text = stringResource(DetailsStrings.confirmLabel),
                            onClick = {
                                dateTimeState.selectedDateMinutes?.let(onDateMinutesSelected)
                                onDismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}
