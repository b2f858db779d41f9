/*
 * Timeline event that carries an entry to block and logs one tracking event when constructed.
 */
package app.timeline

import app.entry.TamEntryBase
import app.tracking.EventTracker

class TimelineBlockNumber(private val entry: TamEntryBase) : TimelineEvent() {
    init {
        EventTracker.trackEvent("timeline_block_number")
    }
}
