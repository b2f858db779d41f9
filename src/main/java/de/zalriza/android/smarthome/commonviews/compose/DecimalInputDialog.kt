/*
 * Shows an alert dialog with a single-line decimal field for entering a temperature. Each edit
 * goes through onTextChanged, which turns commas into dots and updates the shared invalid flag.
 * That flag disables the confirm button and drives the error state of the unit suffix. On confirm,
 * the text is parsed again and handed to the caller as a Float only if it parses.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toUpperCase
import fds.textviews2.FdsAssistiveTextPadded
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextFieldString
import resources.TemperatureStrings
import theme.AppTheme

@Composable
fun DecimalInputDialog(
    dialogTitle: String,
    dialogMessage: String,
    initialValue: String?,
    onDismissDialog: () -> Unit,
    onConfirmDialog: (Float) -> Unit,
) {
    // Saved across configuration changes; starts as initialValue, and a null value shows as empty
    // text.
    val textState = rememberSaveable { mutableStateOf(initialValue) }
    // Plain remember starting at false, recomputed only on edits, so it does not reflect an
    // unparsable initialValue until the user types.
    val isInvalid = remember { mutableStateOf(false) }
    // Button labels are uppercased with the current locale list.
    val dismissText = stringResource(id = TemperatureStrings.DISMISS).toUpperCase(LocaleList.current)
    val confirmText = stringResource(id = TemperatureStrings.CONFIRM).toUpperCase(LocaleList.current)
    alertDialog(
        onDismissRequest = onDismissDialog,
        onConfirm = { confirmValue(textState, onConfirmDialog) },
        confirmText = confirmText,
        title = dialogTitle,
        message = dialogMessage,
        dismissText = dismissText,
        isConfirmEnabled = !isInvalid.value,
        content = { DecimalInputContent(textState, isInvalid) }
    )
}

private fun onTextChanged(
    textState: MutableState<String?>,
    isInvalid: MutableState<Boolean>,
    it: String,
) {
    // Replaces every comma with a dot, so "21,5" is stored as "21.5" and parses as 21.5f.
    textState.value = it.replace(",", ".")
    // Empty text and strings such as "1.2.3" fail toFloatOrNull and mark the input invalid.
    isInvalid.value = textState.value?.toFloatOrNull() == null
}

private fun confirmValue(
    textState: MutableState<String?>,
    onConfirmDialog: (Float) -> Unit,
) {
    // Null or unparsable text returns early without calling onConfirmDialog.
    val number = textState.value?.toFloatOrNull() ?: return
    onConfirmDialog(number)
}

@Composable
private fun DecimalInputContent(
    textState: MutableState<String?>,
    isInvalid: MutableState<Boolean>,
) {
    // The decimal keyboard type asks for a numeric keypad that includes a separator key.
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))
        FdsTextFieldString(
            modifier = Modifier
                .fillMaxWidth(),
            value = textState.value ?: "",
            onValueChange = {
                onTextChanged(textState, isInvalid, it)
            },
            hintText = "-",
            suffix = { UnitSuffix(isInvalid) },
            singleLine = true,
            keyboardOptions = keyboardOptions
        )
    }
}

@Composable
private fun UnitSuffix(isInvalid: MutableState<Boolean>) {
    // Shows the temperature unit label, with both error flags following isInvalid.
    FdsAssistiveTextPadded(
        text = stringResource(id = TemperatureStrings.TEMPERATURE_UNIT),
        showError = isInvalid.value,
        isError = isInvalid.value
    )
}
