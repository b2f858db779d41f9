/*
 * Handles taps on a template widget by queuing a job that applies the template named in EXTRA_AIN
 * for that widget. Under power-save restriction it shows a toast instead.
 */
package de.zalriza.android.smarthome.appwidget.providers

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import de.zalriza.android.smarthome.appwidget.workers.ApplyTemplateWorker
import app.constants.AppStrings
import app.ui3.PowerSaveUtils

class TemplateWidgetProvider : BaseWidgetProvider() {

    companion object {
        private const val ACTION_APPLY_TEMPLATE_CLICKED = "action_apply_template_clicked"
        private const val EXTRA_AIN = "extra_ain"
        private const val EXTRA_WIDGET_ID = "extra_widget_id"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent != null && ACTION_APPLY_TEMPLATE_CLICKED == intent.action) {
            val ain: String? = intent.extras?.getString(EXTRA_AIN)
            val widgetId: Int? = intent.extras?.getInt(EXTRA_WIDGET_ID)

            if (ain != null && widgetId != null && context != null) {

                // Unlike the switch providers, this path formats the device name from global
                // settings into its own message and queues no widget refresh.
                if (PowerSaveUtils.isPowerSaveRestricted(context)) {
                    val message = context.getString(
                        AppStrings.unavailableOnDevice,
                        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
                    )
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // Reached only with a non-null template id, widget id and context.
                ApplyTemplateWorker.enqueue(context, ain, widgetId)
            }
        }
    }
}
