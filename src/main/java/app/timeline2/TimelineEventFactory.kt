package app.timeline2

import android.content.Context

/**
 * Factory for creating TimelineEvents.
 */
interface TimelineEventFactory {

    /**
     * Create a timeline event for display
     */
    fun create(context: Context): TimelineEvent

}
