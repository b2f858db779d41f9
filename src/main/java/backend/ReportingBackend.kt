/*
 * Implements AnalyticsService with private shared preferences and an injected log function. The
 * opt-out flag is kept under one preferences key, and optOut and optIn write it asynchronously
 * with apply. Each of logEvent, report and log reads that flag first and drops its output while
 * the flag is set.
 */
package backend

import analytics.AnalyticsService
import android.content.Context

/**
 * Reporting service that keeps the opt-out flag where ErrorReporter reads it and writes events and
 * reports to the given log function; nothing leaves the device.
 */
class ReportingBackend(
    context: Context,
    private val log: (tag: String, message: String) -> Unit
) : AnalyticsService {

    private val preferences = context.getSharedPreferences("analytics_preferences", Context.MODE_PRIVATE)
    private var dryRun = false

    override fun optOut() {
        preferences.edit().putBoolean("tracking_opt_out", true).apply()
    }

    override fun optIn(context: Context) {
        preferences.edit().putBoolean("tracking_opt_out", false).apply()
    }

    /**
     * The default of false means logging runs until optOut is first called.
     */
    override fun isOptedOut(): Boolean = preferences.getBoolean("tracking_opt_out", false)

    override fun enableDryRun() {
        dryRun = true
    }

    override fun logEvent(eventName: String, vararg values: Pair<String, Any>) {
        if (isOptedOut()) return
        // The pairs are joined as key=value with ", " between them; for example, event open with
        // a=1 and b=2 logs "event open a=1, b=2".
        log(TAG, "event $eventName ${values.joinToString { "${it.first}=${it.second}" }}")
    }

    override fun report(exception: Throwable) {
        if (isOptedOut()) return
        log(TAG, "report ${exception.stackTraceToString()}")
    }

    override fun log(message: String) {
        if (isOptedOut()) return
        log(TAG, message)
    }

    private companion object {
        const val TAG = "Reporting"
    }
}
