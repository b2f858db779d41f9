/*
 * Handles taps on a group switch widget. The on and off actions carry the group id in EXTRA_AIN
 * plus the widget id, and become a queued click job with the matching target state. Under
 * power-save restriction the tap is not carried out: a toast is shown and only a refresh of that
 * widget is queued.
 */
package de.zalriza.android.smarthome.appwidget.providers

import android.content.Context
import android.content.Intent
import de.zalriza.android.smarthome.appwidget.workers.HandleWidgetClicksWorker
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import app.ui3.PowerSaveUtils

class SwitchGroupWidgetProvider : BaseWidgetProvider() {

    companion object {
        private const val ACTION_APPWIDGET_SWITCH_GROUP_ON = "appwidget_switch_group_target_state_on"
        private const val ACTION_APPWIDGET_SWITCH_GROUP_OFF = "appwidget_switch_group_target_state_off"
        private const val EXTRA_AIN = "extra_ain"
        private const val EXTRA_WIDGET_ID = "extra_widget_id"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Base handling runs first, so the shared actions keep working for this provider.
        super.onReceive(context, intent)

        if (intent != null
            && (ACTION_APPWIDGET_SWITCH_GROUP_ON == intent.action
                    || ACTION_APPWIDGET_SWITCH_GROUP_OFF == intent.action)
        ) {
            val groupAin: String? = intent.extras?.getString(EXTRA_AIN)
            val widgetId: Int? = intent.extras?.getInt(EXTRA_WIDGET_ID)

            // If any of these is missing, the tap is dropped with no toast, log or refresh.
            if (groupAin != null && widgetId != null && context != null) {

                // While restricted, only inform the user and refresh the widget.
                if (PowerSaveUtils.isPowerSaveRestricted(context)) {
                    PowerSaveUtils.showDeviceNameToast(context)
                    // Returning here ends onReceive, so no click job is queued.
                    return OneTimeWidgetUpdateWorker.enqueueWidgetUpdate(context, widgetId)
                }

                // The action alone picks the target state; both branches pass the same group id
                // and widget id.
                when (intent.action) {
                    ACTION_APPWIDGET_SWITCH_GROUP_ON -> HandleWidgetClicksWorker.enqueue(
                        context,
                        groupAin,
                        widgetId,
                        ToggleState.ON
                    )
                    ACTION_APPWIDGET_SWITCH_GROUP_OFF -> HandleWidgetClicksWorker.enqueue(
                        context,
                        groupAin,
                        widgetId,
                        ToggleState.OFF
                    )
                }
            }
        }
    }
}
