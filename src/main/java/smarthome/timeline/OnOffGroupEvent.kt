/*
 * Builds the timeline event for a switched group. The header uses the group's name and state, the
 * icon is resolved from all member items, and the card lists one row per member.
 */
package smarthome.timeline

import android.content.Context
import androidx.compose.ui.res.stringResource
import app.timeline.views.EventRowInColumn
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import smarthome.devices.resolveIconForEvents

/** Timeline event of a group whose members were switched on or off; the card lists each member. */
data class OnOffGroupEvent(
    val friendlyName: String,
    private val timestamp: Long,
    val deviceState: OnOffState,
    val eventItems: List<OnOffEventItem>,
    private val ain: String,
    private val uniqueEventIdentifier: String? = null,
    private val historyAction: (() -> Unit)? = null,
    private val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {

    override fun create(context: Context): TimelineEvent = TimelineEvent(
        friendlyName,
        context.getString(deviceState.textRes),
        timestamp,
        deviceState.iconRes,
        resolveIconForEvents(eventItems),
        ain,
        uniqueEventIdentifier,
        onShowHistory = historyAction,
        sameSourcePredicate = sameSourcePredicate,
    ) {
        // Each row shows that member's own state, which may differ from the group's state; an
        // empty list gives no rows. stringResource works here because this lambda is composed,
        // while create resolves the header text through the Context.
        eventItems.forEach { EventRowInColumn(it.deviceName, stringResource(it.deviceState.textRes)) }
    }
}
