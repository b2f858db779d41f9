/*
 * Provides regular and semibold body2 text composables that wrap Material Text and differ only in
 * typography style and default colour. Each adds its padding argument to the caller's modifier and
 * takes any argument left out from Defaults or from the file-private defaultPaddings.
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

/**
 * The default colour comes from Defaults.subTextColor, while the semibold variant below uses
 * Defaults.defaultTextColor.
 */
@Composable
fun FdsBody2Regular(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    color: Color = Defaults.subTextColor(),
    overflow: TextOverflow = Defaults.defaultOverflow(),
    maxLines: Int = Defaults.defaultMaxLines()
) {

    // Padding is chained after the caller's modifier, so anything the caller set, such as a
    // background, also covers the padded area.
    Text(
        text = text,
        modifier = modifier.padding(paddingValues = padding),
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.body2Regular
    )
}

@Composable
fun FdsBody2SemiBold(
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
        modifier = modifier.padding(paddingValues = padding),
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.body2SemiBold
    )
}

/**
 * Being private to this file, this does not clash with the same-named helper in CaptionKt.kt,
 * which gives caption text its own spacing.
 */
@Composable
private fun defaultPaddings() = PaddingValues(
    top = AppTheme.spacing.medium,
    bottom = AppTheme.spacing.small
)
