/*
 * Shows a string as a material Text in the caption style, inside ComposeContainer, with the same
 * defaults as the body texts.
 */
package fds.textviews2

import android.annotation.SuppressLint
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.dialog2.getDefaultTextColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import vf.AppTheme
import vf.ComposeContainer

/**
 * The optional modifier comes before the required text, which the suppressed lint check flags, so
 * callers pass text by name; any positional first argument must be a Modifier.
 */
@SuppressLint("ComposeParameterOrder")
@Composable
fun FdsCaption(
    modifier: Modifier = Modifier,
    text: String,
    align: TextAlign = TextAlign.Start,
    color: Color = getDefaultTextColor(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    ComposeContainer {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            textAlign = align,
            overflow = overflow,
            maxLines = maxLines,
            style = AppTheme.typography.captionType
        )
    }
}
