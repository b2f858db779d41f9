/*
 * Keeps a single AnalyticsService. initialize applies opt-out and dry run to the service before
 * storing it, and every call after the first does nothing, including with its arguments.
 * getService throws until that first call. isTrackingOptedOut reads a stored preference flag,
 * which is false when absent.
 */
package app.analytics3

import analytics.AnalyticsService
import android.content.Context

object ErrorReporter {
    private var service: AnalyticsService? = null

    private val isInitialized: Boolean
        get() = service != null

    @JvmStatic
    fun isTrackingOptedOut(context: Context): Boolean {
        val prefs = context.getSharedPreferences("analytics_preferences", Context.MODE_PRIVATE)
        return prefs.getBoolean("tracking_opt_out", false)
    }

    @JvmStatic
    fun initialize(service: AnalyticsService, optOut: Boolean, dryRun: Boolean) {
        if (this.isInitialized) return
        if (optOut) {
            service.optOut()
        }
        if (dryRun) {
            service.enableDryRun()
        }
        this.service = service
    }
    fun getService(): AnalyticsService = this.service ?: error("Analytics is not initialized.")

}
