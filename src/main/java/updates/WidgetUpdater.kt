package updates

import android.content.Context

/**
 * Triggers widget updates; implemented by the companion of OneTimeWidgetUpdateWorker.
 */
interface WidgetUpdater {
    fun updateAllWidgets(context: Context)

    fun updateWidgetsForAin(ain: String, context: Context)
}
