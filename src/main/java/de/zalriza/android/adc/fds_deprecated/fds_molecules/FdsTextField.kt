package de.zalriza.android.adc.fds_deprecated.fds_molecules

import app.validation.ValidatedProperty
import app.validation.ValidationState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Outlined text field of the screens (ui stand-in written from its callers, a plain Material3 field):
 * with [showClearButton] and no trailing icon, a non-empty editable field gets a button that clears it;
 * [supportingObject] is shown below the field, [suffix] after the text; with [validation], each change is checked
 * by the caller's property and the result is handed to [onValidationChanged].
 */
@Composable
fun FdsTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    isError: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: (@Composable () -> Unit)? = null,
    showClearButton: Boolean = true,
    supportingObject: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    validation: (() -> ValidatedProperty<String, *>)? = null,
    onValidationChanged: ((Boolean, ValidationState) -> Unit)? = null,
) {
    val clearButton: (@Composable () -> Unit)? = if (showClearButton && enabled && !readOnly && value.isNotEmpty()) {
        {
            IconButton(onClick = {
                onValueChange("")
                validation?.invoke()?.let { property ->
                    property.setRawValue("")
                    onValidationChanged?.invoke(property.isValid, property.value)
                }
            }) { Icon(Icons.Filled.Clear, contentDescription = null) }
        }
    } else {
        null
    }
    OutlinedTextField(
        value = value,
        onValueChange = { text ->
            onValueChange(text)
            // The caller's property checks the new text; the result goes to onValidationChanged.
            validation?.invoke()?.let { property ->
                property.setRawValue(text)
                onValidationChanged?.invoke(property.isValid, property.value)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = LocalTextStyle.current.copy(textAlign = textAlign),
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
        trailingIcon = trailingIcon ?: clearButton,
        supportingText = supportingObject,
        suffix = suffix,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
    )
}

/** The text field for a string value, with an optional hint, suffix (after the text) and trailing icon. */
@Composable
fun FdsTextFieldString(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hintText: String? = null,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    suffix: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    placeholder = hintText?.let { { Text(it) } },
    suffix = suffix,
    trailingIcon = trailingIcon,
    keyboardOptions = keyboardOptions,
    singleLine = singleLine,
)
