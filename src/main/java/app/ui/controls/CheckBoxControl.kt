/*
 * Draws a Material checkbox at 26 dp with theme colours for the checked, unchecked and disabled
 * states; the state and callback pass straight through.
 */
package app.ui.controls

import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
fun FdsCheckBoxControl(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The size is chained onto the caller's modifier, so the caller's other modifiers are kept.
    val m = modifier.size(26.dp)

    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = m,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = AppTheme.colors.checkedControl,
            disabledColor = AppTheme.colors.disabledControl,
            uncheckedColor = AppTheme.colors.uncheckedControl
        )
    )
}
