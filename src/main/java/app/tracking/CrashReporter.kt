/*
 * Forwards logged exceptions to the AnalyticsTracker stored by setTracker; logging before any
 * tracker is set throws IllegalStateException.
 */
package app.tracking

object CrashReporter {
    private var tracker: AnalyticsTracker? = null

    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun logException(throwable: Throwable) {
        tracker?.let { trackerInstance ->
            trackerInstance.trackException(throwable)
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
