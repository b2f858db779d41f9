/*
 * Timeline event for showing an entry's contact, which logs one tracking event per construction.
 */
package app.timeline

import app.entry.TamEntryBase
import app.tracking.EventTracker

class ShowContact(private val entry: TamEntryBase) : TimelineEvent() {
    init {
        EventTracker.trackEvent("show_contact")
    }
}
