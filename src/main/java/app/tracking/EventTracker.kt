/*
 * Passes each event name and its key-value pairs unchanged to the AnalyticsTracker stored by
 * setTracker; tracking before setTracker throws IllegalStateException.
 */
package app.tracking

object EventTracker {
    private var tracker: AnalyticsTracker? = null

    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun trackEvent(category: String, vararg values: Pair<String, Any>) {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent(category, *values)
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
