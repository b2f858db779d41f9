package app.dialog2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * Color-related helper functions.
 */

/**
 * Returns the default text color for regular states.
 */
@Composable
fun getDefaultTextColor(): Color {
    // Composable because the theme colors are read from composition.
    return AppTheme.colors().textDefault()
}

/**
 * Returns the default text color for error states.
 */
@Composable
fun getDefaultErrorTextColor(): Color {
    // Shared with the hint border and icon tint, so error visuals use one color.
    return AppTheme.colors().error()
}
