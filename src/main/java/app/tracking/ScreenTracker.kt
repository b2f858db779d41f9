/*
 * Forwards each screen view, with its Activity and screen name, to the AnalyticsTracker stored by
 * setTracker; calling trackScreen first throws IllegalStateException.
 */
package app.tracking

import android.app.Activity

object ScreenTracker {
    private var tracker: AnalyticsTracker? = null

    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun trackScreen(activity: Activity, screenName: String) {
        tracker?.let { trackerInstance ->
            trackerInstance.trackScreen(activity, screenName)
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
