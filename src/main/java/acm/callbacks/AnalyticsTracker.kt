/*
 * Defines the hook through which the library reports analytics events.
 */
package acm.callbacks

public interface AnalyticsTracker {
    public fun trackEvent(
        category: String,
        action: String,
        label: String?,
    )
}
