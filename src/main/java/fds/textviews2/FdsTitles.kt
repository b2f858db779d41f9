/*
 * Renders a full-width heading in the theme's h2 semibold style, with alignment, color, overflow
 * and line limit chosen by the caller.
 */
package fds.textviews2

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.dialog2.getDefaultTextColor
import fds.theme.AppTheme
import fds.theme.ComposeContainer

@SuppressLint("ComposeParameterOrder")
@Composable
fun FdsH2SemiBold(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Left,
    color: Color = getDefaultTextColor(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    ComposeContainer {
        // fillMaxWidth is chained after the caller's modifier, so the text always takes all the
        // width left after it. This lets textAlign place the line within that width, rather than
        // the box shrinking to fit the text.
        val m = modifier.fillMaxWidth()
        val style = AppTheme.typography.h2SemiBold
        Text(
            text = text,
            modifier = m,
            style = style,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}
