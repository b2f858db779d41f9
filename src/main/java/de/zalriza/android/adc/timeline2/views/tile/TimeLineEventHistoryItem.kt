/*
 * Draws one timeline event: its start icon in a fixed 52dp slot beside a column holding the title
 * and the formatted timestamp, with an optional divider below. The event's Column and the Divider
 * are emitted as separate children, so the caller's layout decides how they stack.
 */
package de.zalriza.android.adc.timeline2.views.tile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fds.textviews.Defaults
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsH4Regular
import app.timeline2.TimelineEvent
import theme.AppTheme
import app.resources.formatTime
import app.resources.toLocalTime2

@Composable
fun TimeLineEventHistoryItem(
    event: TimelineEvent,
    showDivider: Boolean = false
) {
    Column(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed 52dp width keeps every title starting at the same x position across rows.
            Box(
                modifier = Modifier.width(52.dp).align(Alignment.CenterVertically)
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(event.startIcon),
                    modifier = Modifier.padding(AppTheme.dimensions.small).size(20.dp).align(Alignment.CenterStart),
                    contentDescription = null)
            }
            Column {
                // The small top spacer pairs with the caption's small bottom padding, which gives
                // equal space above and below the text.
                Spacer(modifier = Modifier.height(AppTheme.dimensions.small))
                FdsH4Regular(
                    text = event.eventTitle,
                    padding = PaddingValues(0.dp)
                )
                FdsCaptionRegular(
                    text = event.timestamp.toLocalTime2().formatTime(),
                    padding = PaddingValues(bottom = AppTheme.dimensions.small),
                    color = Defaults.subTextColor()
                )
            }
        }
    }
    // The divider sits outside the Column, so it gets the same medium horizontal inset on its own
    // instead of inheriting the Column's padding.
    if (showDivider) {
        Divider(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.medium)
        )
    }
}
