/*
 * Shows a string as a material Text in one of three body styles from AppTheme.typography, each
 * inside ComposeContainer. The three functions share one parameter list and differ only in the
 * style they pass, so a change to defaults or forwarding must be made in all three.
 */
package fds.textviews2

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
 * By default the text is start-aligned with no line limit, because Int.MAX_VALUE lines are never
 * reached; Clip only cuts text once a caller sets a smaller maxLines.
 */
@Composable
fun FdsBody1(
    text: String,
    modifier: Modifier = Modifier,
    align: TextAlign = TextAlign.Start,
    color: Color = getDefaultTextColor(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // The caller's modifier is applied to the inner Text, not to the container.
    ComposeContainer {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            textAlign = align,
            overflow = overflow,
            maxLines = maxLines,
            style = AppTheme.typography.bodyType1
        )
    }
}

@Composable
fun FdsBody2(
    text: String,
    modifier: Modifier = Modifier,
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
            style = AppTheme.typography.bodyType2
        )
    }
}

@Composable
fun FdsBody2SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    align: TextAlign = TextAlign.Start,
    color: Color = getDefaultTextColor(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // Same forwarding as the other two, with the semi-bold style.
    ComposeContainer {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            textAlign = align,
            overflow = overflow,
            maxLines = maxLines,
            style = AppTheme.typography.body2SemiBold
        )
    }
}
