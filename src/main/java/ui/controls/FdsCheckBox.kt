package ui.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.controls.CheckBoxControl
import selection.ControlsSelectionContainer
import text.TextDefaults
import theme.AppTheme

/**
 * A container for a checkbox and the corresponding text.
 *
 * @param modifier The modifier to apply to the checkbox container.
 * @param text The text to be displayed.
 * @param checked Whether this toggleable component is checked or not.
 * @param onCheckedChange Callback to be invoked when the Checkbox is clicked.
 * @param enabled Controls the enabled state of this component.
 * @param textStyle Color and text style of the text.
 * @param content Composable that can be placed below the Checkbox and its label.
 */
@Composable
fun FdsCheckBox(
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: Int = TextDefaults.defaultStyle(),
    description: String? = null,
    content: (@Composable () -> Unit)? = null
) {
    // Stacks the checkbox row and the optional content, aligned to the top start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The modifier goes to the checkbox row rather than the outer Column, so it does not
        // affect the optional content.
        ControlsSelectionContainer(
            text = text,
            checked = checked,
            onCheckedChange = onCheckedChange,
            space = 12.dp,
            modifier = modifier,
            description = description,
            textStyle = textStyle,
            enabled = enabled
        ) {
            // The container and the control receive the same checked, onCheckedChange and enabled
            // values, so keep them identical when editing.
            CheckBoxControl(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled
            )
        }
        // Without content nothing more is emitted, so no extra padding appears.
        content?.let {
            // Theme spacing adds vertical padding above and below the content, setting it apart
            // from the checkbox row.
            Box(
                modifier = Modifier.padding(vertical = AppTheme.fdsSpacer.contentSpacing())
            ) {
                content()
            }
        }
    }
}
