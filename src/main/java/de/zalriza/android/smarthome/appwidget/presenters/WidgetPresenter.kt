/*
 * Routes widget work to the presenter for each widget type and offers shared click-intent helpers.
 * setNewWidgetOptions and setWidgetInProgress look the widget up by id inside coroutines on one
 * shared IO scope. updateWidget dispatches synchronously on a Widget the caller already holds. The
 * scope pairs a SupervisorJob with a handler that logs uncaught exceptions, so one failed launch
 * neither cancels the others nor stops later ones.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider
import device.Widget
import device.WidgetType
import logging.LoggerFacade
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object WidgetPresenter {
    /**
     * Logs any exception escaping a coroutine launched on the scope; without it the exception
     * would go to the default uncaught-exception handling.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LoggerFacade.instance.logError("WidgetPresenter", exception.message, exception)
        }
    }
    /**
     * As a supervisor, a failing child is not passed on to its siblings or the scope, so the scope
     * stays usable after an error.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()

    private val scope: CoroutineScope = CoroutineScope(
        supervisorJob + Dispatchers.IO + exceptionHandler
    )

    /**
     * Returns at once; the fetch and redraw run later on an IO thread. A null widget and a type
     * with no branch both only log.
     */
    fun setNewWidgetOptions(context: Context, appWidgetId: Int) {
        scope.launch {
            val currentWidget = RepositoryProvider.systemRepository.fetchWidget(appWidgetId)
            if (currentWidget != null) {
                when (currentWidget.type) {
                    WidgetType.SWITCH -> {
                        SwitchWidgetPresenter.updateWidget(context, currentWidget)
                    }

                    WidgetType.THERMOSTAT -> {
                        ThermostatWidgetPresenter.updateWidget(context, currentWidget)
                    }

                    WidgetType.THERMOSTAT_GROUP -> {
                        ThermostatGroupWidgetPresenter.updateAppWidget(context, currentWidget)
                    }

                    WidgetType.SWITCH_GROUP -> {
                        SwitchGroupWidgetPresenter.updateAppWidget(context, currentWidget)
                    }

                    WidgetType.TEMPLATE -> {
                        WidgetUpdatePresenter.updateWidget(context, currentWidget)
                    }

                    else -> {
                        LoggerFacade.instance.logVerbose(
                            "WidgetPresenter",
                            "Cannot update non-existent widget or unknown widget type"
                        )
                    }
                }
            } else LoggerFacade.instance.logVerbose(
                "WidgetPresenter",
                "Cannot update non-existent widget or unknown widget type"
            )
        }
    }

    /**
     * Binds the given intent to android.R.id.background, the same view showMessage uses, so
     * whichever runs last sets the tap action.
     */
    fun setClickIntent(
        remoteViews: RemoteViews,
        context: Context,
        appWidget: Widget,
        pendingIntent: PendingIntent
    ) {
        remoteViews.setOnClickPendingIntent(android.R.id.background, pendingIntent)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, remoteViews)
    }

    fun showMessage(
        remoteViews: RemoteViews,
        context: Context,
        appWidget: Widget,
        messageResId: Int
    ) {
        // The broadcast targets SwitchWidgetProvider for every widget type. It carries the
        // resolved message string, not the resource id, under the extra key.
        val onClickIntent = Intent(context, SwitchWidgetProvider::class.java)
        onClickIntent.action = "action_widget_clicked_deleted"
        onClickIntent.putExtra(
            "extra_message_text_res_id",
            context.getString(messageResId)
        )
        // The widget id is the request code, so each widget gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with that id, and
        // FLAG_IMMUTABLE stops receivers from filling in the intent.
        val pendingClickIntent = PendingIntent.getBroadcast(
            context,
            appWidget.id,
            onClickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(android.R.id.background, pendingClickIntent)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, remoteViews)
    }

    /**
     * targetToggleState is read only for SWITCH_GROUP widgets and must be passed for them: a null
     * there throws inside the coroutine and is only logged by the handler. Thermostat types reach
     * the else branch and just log.
     */
    fun setWidgetInProgress(appWidgetId: Int, context: Context, targetToggleState: Boolean? = null) {
        scope.launch {
            val currentWidget = RepositoryProvider.systemRepository.fetchWidget(appWidgetId)
            if (currentWidget != null) {
                when (currentWidget.type) {
                    WidgetType.SWITCH -> {
                        SwitchWidgetPresenter.showProgress(appWidgetId, context)
                    }

                    WidgetType.SWITCH_GROUP -> {
                        SwitchGroupWidgetPresenter.updateToggleState(
                            appWidgetId,
                            context,
                            targetToggleState!!
                        )
                    }

                    WidgetType.TEMPLATE -> {
                        WidgetUpdatePresenter.showLoadingState(appWidgetId, context)
                    }

                    else -> {
                        LoggerFacade.instance.logVerbose(
                            "WidgetPresenter",
                            "Cannot set non-existent widget or unknown widget type in progress"
                        )
                    }
                }
            } else LoggerFacade.instance.logVerbose(
                "WidgetPresenter",
                "Cannot set non-existent widget or unknown widget type in progress"
            )
        }
    }

    /**
     * Same type routing as setNewWidgetOptions, but for an already loaded Widget, and it runs on
     * the caller's thread instead of the IO scope.
     */
    fun updateWidget(context: Context, appWidget: Widget) {
        when (appWidget.type) {
            WidgetType.SWITCH -> {
                SwitchWidgetPresenter.updateWidget(context, appWidget)
            }

            WidgetType.THERMOSTAT -> {
                ThermostatWidgetPresenter.updateWidget(context, appWidget)
            }

            WidgetType.THERMOSTAT_GROUP -> {
                ThermostatGroupWidgetPresenter.updateAppWidget(context, appWidget)
            }

            WidgetType.SWITCH_GROUP -> {
                SwitchGroupWidgetPresenter.updateAppWidget(context, appWidget)
            }

            WidgetType.TEMPLATE -> {
                WidgetUpdatePresenter.updateWidget(context, appWidget)
            }

            else -> {
                LoggerFacade.instance.logVerbose("WidgetPresenter", "Cannot update unknown widget type")
            }
        }
    }
}
