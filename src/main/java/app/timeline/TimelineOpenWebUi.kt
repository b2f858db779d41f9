/*
 * Timeline event that logs an open-web-UI tracking event on every construction.
 */
package app.timeline

import app.tracking.EventTracker

class TimelineOpenWebUi : TimelineEvent() {
    init {
        EventTracker.trackEvent("timeline_open_web_ui")
    }
}
