/*
 * Timeline event that logs an enable-remote-usage tracking event whenever it is constructed.
 */
package app.timeline

import app.tracking.EventTracker

class EnableRemoteUsage : TimelineEvent() {
    init {
        EventTracker.trackEvent("enable_remote_usage")
    }
}
