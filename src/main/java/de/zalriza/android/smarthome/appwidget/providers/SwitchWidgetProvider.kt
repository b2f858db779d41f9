/*
 * Handles taps on a single switch widget by queuing a click job for the device id in EXTRA_AIN and
 * the widget id, unless power-save restriction is active.
 */
package de.zalriza.android.smarthome.appwidget.providers

import android.content.Context
import android.content.Intent
import de.zalriza.android.smarthome.appwidget.workers.HandleWidgetClicksWorker
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import app.ui3.PowerSaveUtils

class SwitchWidgetProvider : BaseWidgetProvider() {

    companion object {
        private const val ACTION_APPWIDGET_BUTTON_CLICKED = "appwidget_button_clicked"
        private const val EXTRA_AIN = "extra_ain"
        private const val EXTRA_WIDGET_ID = "extra_widget_id"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // Only this provider's click action is handled here; shared actions were already handled
        // by the base class.
        if (intent != null && ACTION_APPWIDGET_BUTTON_CLICKED == intent.action) {
            val ain: String? = intent.extras?.getString(EXTRA_AIN)
            val widgetId: Int? = intent.extras?.getInt(EXTRA_WIDGET_ID)

            if (ain != null && widgetId != null && context != null) {

                // While restricted, only inform the user and refresh the widget.
                if (PowerSaveUtils.isPowerSaveRestricted(context)) {
                    PowerSaveUtils.showDeviceNameToast(context)
                    // Ends onReceive, so the click job below is never queued while restricted.
                    return OneTimeWidgetUpdateWorker.enqueueWidgetUpdate(context, widgetId)
                }

                // No target state is passed, unlike the group provider's separate on and off
                // actions.
                HandleWidgetClicksWorker.enqueue(context, ain, widgetId)
            }
        }
    }
}
