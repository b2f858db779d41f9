/*
 * Shows one label and value pair as a full-width row of two equally weighted text views, so each
 * takes half the width left after the 8dp gap between them; top alignment keeps both texts
 * starting on the same line when one wraps.
 */
package app.timeline.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fds.textviews.Defaults
import fds.textviews.FdsBody2Regular
import theme.AppTheme

@Composable
fun EventRowInColumn(
    left: String,
    right: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The label gets a trailing colon, so left "Start" and right "09:00" read as "Start:"
        // beside "09:00".
        FdsBody2Regular(
            text = "$left:",
            modifier = Modifier.weight(1f),
            padding = PaddingValues(AppTheme.dimens.textPadding()),
        )
        // Only the value gets an explicit color, taken from Defaults; the label keeps
        // FdsBody2Regular's own default.
        FdsBody2Regular(
            text = right,
            modifier = Modifier.weight(1f),
            padding = PaddingValues(AppTheme.dimens.textPadding()),
            color = Defaults.instance.defaultTextColor(),
        )
    }
}
