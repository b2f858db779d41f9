/*
 * Draws a section header in Material 3 titleSmall typography.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** Section header text (ui stand-in written from its caller in commonviews.compose). */
@Composable
fun HeaderText(
    text: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The padding is applied after the caller's modifier, so it falls inside any size set there.
    // The defaults of no padding, clipping and Int.MAX_VALUE lines leave the text unlimited.
    Text(
        text = text,
        modifier = modifier.padding(padding),
        style = MaterialTheme.typography.titleSmall,
        overflow = overflow,
        maxLines = maxLines,
    )
}
