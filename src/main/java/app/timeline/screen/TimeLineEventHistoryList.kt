/*
 * Shows a read-only history of timeline events as one scrolling list divided by calendar day.
 * Events are grouped by the date of their timestamp, and each group appears as a date header
 * followed by its event rows.
 */
package app.timeline.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.formatDate
import app.resources.toLocalDate2
import de.zalriza.android.adc.timeline2.views.tile.TimeLineEventHistoryItem
import fds.textviews.FdsBody2SemiBold
import app.timeline2.TimelineEvent
import theme.AppTheme

@Composable
fun TimeLineEventHistoryList(
    events: List<TimelineEvent>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // groupBy keeps the order in which each date first appears and the input order within each
        // day, so events dated A, B, A give section A with two events, then section B.
        val groupedByDate = events.groupBy { it.timestamp.toLocalDate2() }

        LazyColumn {
            groupedByDate.forEach { (date, dayEvents) ->
                item { FdsBody2SemiBold(modifier = Modifier.padding(
                    start = AppTheme.spacing.startSpacerModifier,
                    top = AppTheme.spacing.topSpacerModifier,
                    bottom = AppTheme.spacing.bottomSpacerModifier
                ), text = date.formatDate()) }
                // The last row of a day gets no divider. With three events, indices 0 and 1 show
                // one and index 2 does not.
                itemsIndexed(dayEvents) { index, event ->
                    TimeLineEventHistoryItem(event, showDivider = index < dayEvents.size - 1)
                }
            }
        }
    }
}
