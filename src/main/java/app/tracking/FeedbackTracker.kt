/*
 * Reports four fixed feedback events through the AnalyticsTracker stored by setTracker, each with
 * only an event name and no values. Every method throws IllegalStateException while no tracker is
 * set, so setTracker must run before any of them.
 */
package app.tracking

object FeedbackTracker {
    private var tracker: AnalyticsTracker? = null

    /**
     * A later call replaces the stored tracker, and nothing here clears it back to null.
     */
    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun trackFeedbackModeDefault() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("feedback_mode_default")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackFeedbackModeLegacy() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("feedback_mode_legacy")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackSupportDataFailed() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("feedback_sending_supportdata_failed")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackSupportData() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent("feedback_sending_supportdata")
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
