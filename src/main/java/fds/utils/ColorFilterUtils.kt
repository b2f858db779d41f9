/*
 * Chooses how icons are tinted and faded from selection and enabled state.
 */
package fds.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import theme.AppTheme

@Composable
fun colorFilter(isMulticolor: Boolean, isSelected: Boolean): ColorFilter?{
    // Multicolor icons keep their colors when selected and turn gray (saturation 0) otherwise;
    // single-color icons get the primary tint when selected, secondary otherwise.
    return if (isMulticolor) {
        if (isSelected) {
            null
        } else {
            val matrix = ColorMatrix().apply { setToSaturation(0f) }
            ColorFilter.colorMatrix(matrix)
        }
    } else {
        if (isSelected) {
            ColorFilter.tint(AppTheme.colors.primary)
        } else {
            ColorFilter.tint(AppTheme.colors.secondary)
        }
    }
}

fun Modifier.applyDisabledAlpha(
    isMultiColorIcon: Boolean,
    enabled: Boolean
): Modifier {
    // Only a disabled multicolor icon is drawn at half opacity; every other case sets alpha 1.
    return if (!enabled && isMultiColorIcon) this.alpha(0.5f) else this.alpha(1f)
}
