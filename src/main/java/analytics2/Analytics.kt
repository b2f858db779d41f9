/*
 * Hands out trackers that forward events and exceptions to the error reporting service, and
 * getTracker builds a fresh tracker on every call.
 */
package analytics2

import android.app.Activity
import app.tracking.AnalyticsTracker
import app.analytics3.ErrorReporter

object Analytics {
    val instance: Analytics get() = this
    fun getTracker(): AnalyticsTracker {
        return AnalyticsTrackerImpl()
    }

    class AnalyticsTrackerImpl internal constructor() : AnalyticsTracker {
        override fun trackScreen(activity: Activity, screenName: String) {
        }

        override fun trackEvent(eventName: String, vararg values: Pair<String, Any>) {
            ErrorReporter.getService().logEvent(eventName, *values)
        }

        override fun trackException(exception: Throwable) {
            // Throwables that are not Exceptions, such as Errors, are wrapped so logException
            // always receives an Exception.
            ErrorReporter.getService().logException(exception as? Exception ?: Exception(exception))
        }
    }
}
