/*
 * Shows a caption-styled helper line that animates in and out with its visibility flag and turns
 * the red error color when highlighted. The overload without a modifier adds start, top and end
 * insets and passes every other argument to the overload that takes one, which does the animation
 * and coloring; FdsAssistiveTextPadded folds its two error flags into highlighted.
 */
package fds.textviews2

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import fds.theme.AppTheme

@Composable
@SuppressLint("ComposeModifierWithoutDefault")
fun FdsAssistiveText(
    modifier: Modifier,
    text: String,
    highlighted: Boolean = false,
    visible: Boolean = true,
    color: Color = AppTheme.color.blackPrimary,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // Highlighting ignores the caller's color, so the error tint always wins over a custom color.
    val textColor = if (highlighted) AppTheme.color.redS300 else color
    // On show the line fades in while growing vertically; on hide it shrinks and fades together,
    // and the caption leaves composition once the exit ends.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        FdsCaption(
            modifier = modifier,
            text = text,
            color = textColor,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}

@SuppressLint("ComposeModifierWithoutDefault", "ComposeModifierMissing")
@Composable
fun FdsAssistiveText(
    text: String,
    highlighted: Boolean = false,
    visible: Boolean = true,
    color: Color = AppTheme.color.blackPrimary,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // The insets are spaceSmall at start and end and spaceXSmall on top, with none at the bottom.
    FdsAssistiveText(
        modifier = Modifier.padding(
            start = AppTheme.dimensions.spaceSmall,
            top = AppTheme.dimensions.spaceXSmall,
            end = AppTheme.dimensions.spaceSmall
        ),
        text = text,
        highlighted = highlighted,
        visible = visible,
        color = color,
        overflow = overflow,
        maxLines = maxLines
    )
}

/** The assistive text with the standard insets, highlighted as an error while [showError] or [isError]. */
@Composable
fun FdsAssistiveTextPadded(text: String, showError: Boolean = false, isError: Boolean = false) =
    FdsAssistiveText(text = text, highlighted = showError || isError)
