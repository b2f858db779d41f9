/*
 * Turns a free-text box message into a timeline event when create is called with a Context. The
 * custom header text, title, time and custom icon go into the event, and the optional message
 * becomes its card content. By default, events whose identifier equals this AIN count as the same
 * source.
 */
package smarthome.timeline

import android.content.Context
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import fds.textviews.FdsBody2Regular
import timeline.Drawables
import timeline.Strings

/** Timeline event of a free-text message the box sent: its subject as title, its text in the card. */
data class CustomEvent(
    val eventTitle: String,
    private val timestamp: Long,
    private val ain: String,
    val message: String? = null,
    private val uniqueEventIdentifier: String? = null,
    private val historyAction: (() -> Unit)? = null,
    private val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {

    override fun create(context: Context): TimelineEvent = TimelineEvent(
        context.getString(Strings.customHeader),
        eventTitle,
        timestamp,
        Drawables.customIcon,
        identifier = ain,
        uniqueEventIdentifier = uniqueEventIdentifier,
        onShowHistory = historyAction,
        sameSourcePredicate = sameSourcePredicate,
    ) {
        // A null message leaves the card body empty.
        message?.let { FdsBody2Regular(text = it) }
    }
}
