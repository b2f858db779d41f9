/*
 * Timeline event requesting older entries, which logs one tracking event per construction.
 */
package app.timeline

import app.tracking.EventTracker

class TimelineShowOlderEntries : TimelineEvent() {
    init {
        EventTracker.trackEvent("timeline_show_older_entries")
    }
}
