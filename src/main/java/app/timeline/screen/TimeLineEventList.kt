/*
 * Renders the main timeline as a scrollable list of expandable event cards, split into sections by
 * day, with the scroll position held in the caller's LazyListState. This composable keeps no
 * expansion state of its own. The caller passes a map of expanded flags and receives expand
 * toggles and history requests through callbacks. Events are grouped by the calendar date of their
 * timestamp, and each card is keyed by eventKey so Compose can animate insertions, removals and
 * moves.
 */
package app.timeline.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.resources.formatDate
import app.resources.toLocalDate2
import de.zalriza.android.adc.timeline2.views.tile.TimeLineEventCard
import fds.textviews.FdsBody2SemiBold
import app.timeline2.TimelineEvent
import theme.AppTheme

@Composable
fun TimeLineEventList(
    events: List<TimelineEvent>,
    backgroundColor: Color,
    listScrollState: LazyListState,
    expandedValues: Map<TimelineEvent, Boolean>,
    onExpand: (TimelineEvent, expanded: Boolean) -> Unit,
    onHistoryClicked: (TimelineEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dates appear in the order they first occur in the input, without sorting, and each day
        // keeps the input order of its events.
        val groupedByDate = events.groupBy { it.timestamp.toLocalDate2() }

        LazyColumn(state = listScrollState) {
            groupedByDate.forEach { (date, dayEvents) ->
                item { FdsBody2SemiBold(modifier = Modifier.padding(
                    start = AppTheme.spacing.startSpacerModifier,
                    top = AppTheme.spacing.topSpacerModifier,
                    bottom = AppTheme.spacing.bottomSpacerModifier
                ).animateItem(
                    fadeInSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
                    fadeOutSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
                    placementSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing)
                ), text = date.formatDate()) }
                // Keys must be distinct across the whole list, because LazyColumn rejects repeated
                // keys. An event missing from expandedValues counts as collapsed.
                items(
                    dayEvents,
                    key = { it.eventKey() },
                ) { event ->
                    val expanded = expandedValues[event] == true
                    // Each callback captures its own event, so the card's expand and history
                    // actions report which event they came from.
                    TimeLineEventCard(
                        event = event,
                        isExpanded = expanded,
                        onExpand = { onExpand(event, it) },
                        onHistory = { onHistoryClicked(event) },

                        modifier = Modifier.animateItem(
                            fadeInSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
                            fadeOutSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
                            placementSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing)
                        )
                    )
                    // A 1dp gap follows every card, including the last card of each day.
                    Spacer(modifier = Modifier.height(1.dp))
                }
            }
        }
    }
}

/** List key: the unique identifier if set, otherwise class name, identifier and timestamp. */
fun TimelineEvent.eventKey(): String {
    // Null and empty identifiers both fall through to the composite key below.
    if (!uniqueEventIdentifier.isNullOrEmpty()) {
        // The check above ensures the value here is non-empty. The !! is there only for the
        // compiler, which does not narrow this property's type.
        return uniqueEventIdentifier!!
    }
    // For example, an event of class Foo with identifier 7 and timestamp T gets the key Foo_7_T.
    return "${this::class.simpleName}_${identifier}_${timestamp}"
}
