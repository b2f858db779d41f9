/*
 * Wraps the Material radio button in a fixed 26 dp square and colours its unselected, selected and
 * disabled states from the app theme, passing selection, click handling and enabled state straight
 * through.
 */
package app.ui.controls

import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Simple radio button built on top of Material [RadioButton].
 */
@Composable
fun FdsRadioButtonControl(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Fixed for every instance; no parameter lets a caller change it.
    val size = 26.dp

    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier.size(size),
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            unselectedColor = AppTheme.colors().controlUnselected(),
            selectedColor = AppTheme.colors().controlSelected(),
            disabledColor = AppTheme.colors().controlDisabled(),
        )
    )
}
