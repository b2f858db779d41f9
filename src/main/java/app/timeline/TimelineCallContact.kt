/*
 * Timeline event that carries an entry to call and logs one tracking event when constructed.
 */
package app.timeline

import app.entry.TamEntryBase
import app.tracking.EventTracker

class TimelineCallContact(private val entry: TamEntryBase) : TimelineEvent() {
    init {
        EventTracker.trackEvent("timeline_call_contact")
    }
}
