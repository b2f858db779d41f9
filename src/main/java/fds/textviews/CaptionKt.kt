/*
 * Provides regular and semibold caption text composables that wrap Material Text with the
 * captionRegular or captionSemiBold typography style. Both default to Defaults.defaultTextColor
 * and the other Defaults values, and add the padding argument to the caller's modifier.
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
fun FdsCaptionRegular(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultPaddings(),
    textAlign: TextAlign = Defaults.defaultTextAlign(),
    color: Color = Defaults.defaultTextColor(),
    overflow: TextOverflow = Defaults.defaultOverflow(),
    maxLines: Int = Defaults.defaultMaxLines()
) {

    // Chaining padding after the caller's modifier puts it inside whatever the caller set, so a
    // caller's background also covers it.
    Text(
        text = text,
        modifier = modifier.padding(paddingValues = padding),
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.captionRegular
    )
}

@Composable
fun FdsCaptionSemiBold(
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
        style = AppTheme.typography.captionSemiBold
    )
}

/**
 * Captions get space only below the text, extraSmall, with none above, unlike the body2 default of
 * medium on top and small on bottom; passing PaddingValues() removes it.
 */
@Composable
private fun defaultPaddings() = PaddingValues(
    bottom = AppTheme.spacing.extraSmall
)
