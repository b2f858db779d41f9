/*
 * Timeline event that carries an entry to unblock and logs one tracking event when constructed.
 */
package app.timeline

import app.entry.TamEntryBase
import app.tracking.EventTracker

class TimelineUnblockNumber(private val entry: TamEntryBase) : TimelineEvent() {
    init {
        EventTracker.trackEvent("timeline_unblock_number")
    }
}
