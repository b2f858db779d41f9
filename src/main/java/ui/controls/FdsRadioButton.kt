package ui.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.ui.text.style.TextAlign
import app.ui.controls.FdsRadioButtonControl

import fds.utils.ControlsSelectionContainer

import vf.AppTheme

/**
 * A labeled radio button with an optional icon
 * @param text The label text to be displayed next to the radio button
 * @param modifier Modifiers for the Radio button layout
 * @param size The size of the radio button
 * @param subText Optional sub text to be displayed below the label
 * @param selected Whether this radio button is selected
 * @param enabled enabled whether the component is enabled for user interaction
 * @param onClick Callback when the radio button is clicked
 * @param icon An optional icon for the radio button
 */
@Composable
fun FdsRadioButton(
    text: String,
    selected: Boolean,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: TextAlign = TextAlign.End,
    subText: String? = null,
    icon: (@Composable () -> Unit)? = null
) {
    Column {
        // Both the label and the control report the label text through onClick, so callers can
        // tell buttons apart by text.
        ControlsSelectionContainer(
            text = text,
            checked = selected,
            onCheckedChange = { onClick(text) },
            spacing = 12.dp,
            modifier = modifier,
            secondaryText = subText,
            style = size,
            enabled = enabled,
            content = {
                FdsRadioButtonControl(
                    selected = selected,
                    onClick = { onClick(text) },
                    enabled = enabled,
                )
            },
        )
        // The outer let passes the nullable icon through unchanged; the inner safe call is what
        // skips drawing when no icon is given.
        icon.let {
            icon?.let {
                // the icon is indented differently depending on the size
                val iconPadding = if (size == TextAlign.Start) {
                    38.dp
                } else {
                    AppTheme.dimensions.iconStart
                }

                // The icon is placed below the radio row inside the same column, never beside it.
                Box(
                    modifier = Modifier.padding(start = iconPadding, end = 0.dp, top = 0.dp, bottom = 0.dp)
                ) {
                    it()
                }
            }
        }
    }
}
