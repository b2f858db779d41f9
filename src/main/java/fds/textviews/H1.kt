/*
 * Draws one line of heading text in the theme's h1 typography, wrapped in padding. Every styling
 * parameter falls back to FdsTextViewUtils.Defaults or AppTheme spacing, so callers override only
 * what they pass.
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
import androidx.compose.ui.unit.TextUnit
import vf.AppTheme

@Composable
fun FdsH1Regular(
        text: String,
        modifier: Modifier = Modifier,
        padding: PaddingValues = PaddingValues(
                top = AppTheme.spacing.top,
                bottom = AppTheme.spacing.bottom,
        ),
        textAlign: TextAlign = FdsTextViewUtils.Defaults.defaultTextAlign(),
        color: Color = FdsTextViewUtils.Defaults.defaultTextColor(),
        overflow: TextOverflow = FdsTextViewUtils.Defaults.defaultOverflow(),
        maxLines: Int = FdsTextViewUtils.Defaults.defaultMaxLines(),
        letterSpacing: TextUnit = FdsTextViewUtils.Defaults.defaultLetterSpacing(),
) {
    // Explicit color, letterSpacing and textAlign given to Text take precedence over the matching
    // fields of this style. An Unspecified letterSpacing keeps the style's own value.
    val style = AppTheme.typography.h1
    // Padding is chained after the caller's modifier, so anything the caller adds, such as a
    // background, also covers the padded area.
    Text(text = text, modifier = modifier.padding(padding), color = color, style = style,
            letterSpacing = letterSpacing, textAlign = textAlign,
            overflow = overflow, maxLines = maxLines)
}
