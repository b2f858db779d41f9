/*
 * Forwards analytics events to verbose logging under the CloudMessage tag, quoting the category,
 * action and label.
 */
package app.logging3

import acm.callbacks.AnalyticsTracker
import logging.LoggerFacade

class CloudEventTracker : AnalyticsTracker {

    override fun trackEvent(category: String, action: String, label: String?) {
        LoggerFacade.logVerbose("CloudMessage", "EventTracker: \"$category\"; \"$action\"; \"$label\"")
    }
}
