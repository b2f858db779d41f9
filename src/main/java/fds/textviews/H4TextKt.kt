/*
 * Renders H4 heading text in two weights that differ only in the theme typography style they
 * apply. Both add theme-based vertical padding to the caller's modifier and take alignment, color,
 * overflow and line-limit defaults from Defaults.
 */
package fds.textviews

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme

@Composable
fun FdsH4Regular(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    color: Color = Defaults.defaultTextColor(),
    overflow: TextOverflow = Defaults.defaultOverflow(),
    maxLines: Int = Defaults.defaultMaxLines()
) {
    // Padding is chained after the caller's modifier, so modifiers the caller set, such as a
    // background, also cover the padded area.
    Text(
        text = text,
        modifier = modifier.padding(padding),
        textAlign = textAlign,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.h4Regular
    )
}

@Composable
fun FdsH4SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    color: Color = Defaults.defaultTextColor(),
    overflow: TextOverflow = Defaults.defaultOverflow(),
    maxLines: Int = Defaults.defaultMaxLines()
) {
    Text(
        text = text,
        modifier = modifier.padding(padding),
        textAlign = textAlign,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.h4SemiBold
    )
}

/**
 * Sets only top and bottom, so horizontal padding is zero, and passing any PaddingValues replaces
 * both defaults rather than adding to them.
 */
@Composable
private fun defaultPaddings(): PaddingValues {
    return PaddingValues(
        top = AppTheme.spacing.textPaddingTop,
        bottom = AppTheme.spacing.textPaddingBottom
    )
}
