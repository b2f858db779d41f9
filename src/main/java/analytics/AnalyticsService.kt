package analytics

import android.content.Context

/**
 * The reporting service behind ErrorReporter: opt-in state, events and caught exceptions.
 */
interface AnalyticsService {
    fun optOut()

    fun optIn(context: Context)

    fun isOptedOut(): Boolean

    fun enableDryRun()

    fun logEvent(eventName: String, vararg values: Pair<String, Any>)

    fun logEventWithValues(eventName: String, vararg values: Pair<String, Any>) = logEvent(eventName, *values)

    fun report(exception: Throwable)

    fun log(message: String)

    fun logException(exception: Throwable) = report(exception)
}
