/*
 * Timeline event for adding a contact, which tracks only when the entry is a TamEntry.
 */
package app.timeline

import app.entry.TamEntry
import app.entry.TamEntryBase
import app.tracking.EventTracker

class TimelineAddContact(private val entry: TamEntryBase) : TimelineEvent() {
    init {
        if (entry is TamEntry) {
            EventTracker.trackEvent("timeline_add_contact")
        }
    }
}
