package app.tracking

import android.app.Activity

/**
 * Backend that the tracker objects forward to. Each object is given one through setTracker.
 */
interface AnalyticsTracker {
    // Tracks an event with the given name and values
    fun trackEvent(eventName: String, vararg values: Pair<String, Any>)

    fun trackException(exception: Throwable)

    fun trackScreen(activity: Activity, screenName: String)
}
