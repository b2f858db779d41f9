/*
 * Turns widget events for every provider into queued background work instead of drawing anything
 * itself. Framework broadcasts reach the overrides through super.onReceive. The app's
 * delete-message, package-replaced and boot actions go to private handlers. Work is one of three
 * kinds: a one-time refresh, a periodic refresh that boot schedules and onDisabled may cancel, or
 * a deletion job per widget. Subclasses call super.onReceive first and then check their own click
 * actions.
 */
package de.zalriza.android.smarthome.appwidget.providers

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import de.zalriza.android.fundamentals.utils.EnvironmentUtils
import de.zalriza.android.smarthome.appwidget.presenters.WidgetPresenter
import de.zalriza.android.smarthome.appwidget.workers.DeleteWidgetWorker
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.appwidget.workers.PeriodicWidgetUpdateWorker
import logging.LoggerFacade

open class BaseWidgetProvider : AppWidgetProvider() {

    companion object {
        private const val ACTION_WIDGET_CLICKED_DELETED = "action_widget_clicked_deleted"
        private const val ACTION_MY_PACKAGE_REPLACED = Intent.ACTION_MY_PACKAGE_REPLACED
        private const val ACTION_BOOT_COMPLETED = Intent.ACTION_BOOT_COMPLETED
        private const val EXTRA_MESSAGE_TEXT_RES_ID = "extra_message_text_res_id"

        /**
         * Must name every provider subclass, because a kind left out would not count as a
         * remaining widget in onDisabled.
         */
        private val widgetProviderClasses: List<Class<out BaseWidgetProvider>> =
            listOf(SwitchWidgetProvider::class.java, SwitchGroupWidgetProvider::class.java, ThermostatWidgetProvider::class.java, ThermostatGroupWidgetProvider::class.java, TemplateWidgetProvider::class.java)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The framework's dispatch runs first, so update, options, deleted and disabled broadcasts
        // reach the overrides below; only the app's own actions fall through to this when.
        super.onReceive(context, intent)

        when (intent?.action) {
            ACTION_WIDGET_CLICKED_DELETED -> showDeletedWidgetMessage(context, intent?.extras)

            ACTION_MY_PACKAGE_REPLACED -> onAppUpdated(context)
            ACTION_BOOT_COMPLETED -> onBootCompleted(context)
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        context?.let {
            OneTimeWidgetUpdateWorker.updateAllWidgets(context)
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        if (context != null) {
            WidgetPresenter.setNewWidgetOptions(context, appWidgetId)
        }

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Queues one deletion job per removed id; a null array queues nothing.
        appWidgetIds?.forEach { id ->
            DeleteWidgetWorker.enqueue(context, id)
        }
    }

    override fun onDisabled(context: Context) {
        // Cancel the periodic update once no widget of any provider is left.

        val currentWidgetIds: MutableList<Int> = mutableListOf()

        // onDisabled only means this provider has no widgets left, so ids are gathered across all
        // listed providers. For example, if the last switch widget is removed while one thermostat
        // widget remains, the list holds one id and the periodic work keeps running.
        widgetProviderClasses.forEach { widgetProviderClass ->
            val ids: IntArray =
                AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widgetProviderClass))
            currentWidgetIds.addAll(ids.toList())
        }

        if (currentWidgetIds.isEmpty()) {
            PeriodicWidgetUpdateWorker.cancelWork(context)
        }
    }

    private fun onAppUpdated(context: Context?) {
        context?.let {
            OneTimeWidgetUpdateWorker.updateAllWidgets(context)
        }
    }

    private fun onBootCompleted(context: Context?) {
        // When boot updates are suppressed nothing is queued; otherwise a refresh runs now and the
        // periodic refresh is scheduled again.
        if (!EnvironmentUtils.isBootUpdateSuppressed() && context != null) {
            OneTimeWidgetUpdateWorker.updateAllWidgets(context)
            PeriodicWidgetUpdateWorker.enqueueWork(context)
        }
    }

    private fun showDeletedWidgetMessage(context: Context?, extras: Bundle?) {
        // The extra's string itself becomes the toast text; without it only an error is logged.
        val messageResId: String? = extras?.getString(EXTRA_MESSAGE_TEXT_RES_ID)
        if (messageResId != null) {
            context?.let { Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show() }
        } else {
            LoggerFacade.logErrorWithTag(
                "BaseWidgetProvider",
                "Clicked on widget for deleted device/group/template but provided no message for toast."
            )
        }
    }
}
