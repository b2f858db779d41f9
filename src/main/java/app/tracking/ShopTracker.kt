/*
 * Reports opening the shop and opening support as two events through the AnalyticsTracker stored
 * by setTracker; both throw IllegalStateException until a tracker is set.
 */
package app.tracking

object ShopTracker {
    private var tracker: AnalyticsTracker? = null

    fun setTracker(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    /**
     * Both events always send call_source "settings" and campaign "none", whatever code calls
     * them.
     */
    fun trackOpenShop() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent(
                "open_shop",
                "call_source" to "settings",
                "campaign" to "none"
            )
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }

    fun trackOpenSupport() {
        tracker?.let { trackerInstance ->
            trackerInstance.trackEvent(
                "open_support",
                "call_source" to "settings",
                "campaign" to "none"
            )
        } ?: run {
            throw IllegalStateException("Call initialize() first!")
        }
    }
}
