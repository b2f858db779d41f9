/*
 * Timeline event with no data that logs a tracking event on each construction.
 */
package app.timeline

import app.tracking.EventTracker

class ShowReadContactPermission : TimelineEvent() {
    init {
        EventTracker.trackEvent("show_read_contact_permission")
    }
}
