package de.zalriza.android.smarthome.appwidget.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.zalriza.android.smarthome.appwidget.presenters.WidgetPresenter
import de.zalriza.android.smarthome.repository.RepositoryProvider
import updates.WidgetUpdater
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade

/**
 * A worker class that's in charge of updating a widget
 */
class OneTimeWidgetUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Companion object to allow for requesting a One Time Work Request to fetch current status and update widget
     */
    companion object Helper : WidgetUpdater {

        /**
         * Triggers an update of all widgets of the active box
         *
         * @param context Context object
         */
        override fun updateAllWidgets(context: Context) {
            // Returns at once; the repository lookups and enqueueing happen asynchronously on
            // scope.
            scope.launch {
                val boxRepository = RepositoryProvider.instance.notificationRepository
                val telbeVia = boxRepository.fetchActiveBox()
                // Without an active box, no widget is updated.
                if (telbeVia != null) {
                    val widgetRepository = RepositoryProvider.instance.systemRepository
                    val widgets = widgetRepository.fetchWidgetsForBox(telbeVia.id)
                    for (it in widgets) {
                        enqueueWidgetUpdate(context, it.id)
                    }
                }
            }
        }

        /**
         * Trigger a widget update for all widgets with the given ain
         */
        override fun updateWidgetsForAin(ain: String, context: Context) {
            scope.launch {
                val widgetRepository = RepositoryProvider.instance.systemRepository
                val widgets = widgetRepository.fetchWidgetsByAin(ain)

                for (it in widgets) {
                    enqueueWidgetUpdate(context, it.id)
                }
            }
        }

        fun enqueueWidgetUpdate(context: Context, appWidgetId:Int) {
            LoggerFacade.instance.logVerbose(
                OneTimeWidgetUpdateWorker::class.java.simpleName,
                "Building work request to update widget: $appWidgetId"
            )
            // Each widget gets its own work request, so one widget's failure or retry does not
            // affect the others.
            val data = Data.Builder().putInt(WIDGET_ID_KEY, appWidgetId).build()
            val workRequest = OneTimeWorkRequestBuilder<OneTimeWidgetUpdateWorker>()
                .setInputData(data)
                .build()
            // Requests are not unique, so calling this twice for the same widget queues two
            // updates.
            WorkManager.getInstance(context).enqueue(workRequest)
        }

        const val WIDGET_ID_KEY = "data_key_widget_id"

        /**
         * Errors thrown inside scope's coroutines are only logged here; they never reach the
         * caller of updateAllWidgets or updateWidgetsForAin.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LoggerFacade.instance.logError(
                OneTimeWidgetUpdateWorker::class.java.simpleName,
                throwable.message,
                throwable
            )
        }
        const val MAX_UPDATE_COUNT = 2
        /**
         * SupervisorJob keeps one failed launch from cancelling the scope, so later update
         * requests still run.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(job + Dispatchers.Default + exceptionHandler)
    }

    /**
     * do the actual work and update the given widget
     *
     * @return Result success if the widget was updated, retry if no widget id was given and attempts remain, failure otherwise
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.Default) {
            // A missing WIDGET_ID_KEY reads as 0, so 0 is treated as "no widget id given".
            val id = inputData.getInt(WIDGET_ID_KEY, 0)

            if (id == 0) {
                // runAttemptCount starts at 0, so with MAX_UPDATE_COUNT = 2 the work runs at most
                // three times (attempts 0, 1 and 2) before failing.
                return@withContext if (runAttemptCount < MAX_UPDATE_COUNT) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }

            val widget = RepositoryProvider.instance.systemRepository.fetchWidget(widgetId = id)

            // A widget id that no longer resolves fails immediately instead of retrying.
            if (widget != null) {
                WidgetPresenter.updateWidget(applicationContext, widget)
                Result.success()
            } else {
                Result.failure()
            }
        }
    }
}
