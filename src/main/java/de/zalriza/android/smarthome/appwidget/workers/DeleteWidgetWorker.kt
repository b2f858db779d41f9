/*
 * Deletes a widget's stored record in the background. enqueue passes only the widget id, and
 * doWork removes the record through the system repository on the IO dispatcher.
 */
package de.zalriza.android.smarthome.appwidget.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LoggerFacade

class DeleteWidgetWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    companion object {

        fun enqueue(context: Context, widgetId: Int) {

            LoggerFacade.instance.logVerbose(
                "DeleteWidgetWorker",
                "Building work request to delete widget with id: $widgetId"
            )
            val inputData = Data.Builder().putInt("data_key_widget_id", widgetId).build()
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<DeleteWidgetWorker>().setInputData(inputData).build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val widgetId = inputData.getInt("data_key_widget_id", 0)
            // getInt returns 0 when the key is absent, so 0 is treated as having no valid id.
            if (widgetId != 0) {
                RepositoryProvider.instance.systemRepository.deleteWidget(widgetId)
                Result.success()
            } else if (runAttemptCount < 3) {
                Result.retry()
            } else {
                LoggerFacade.instance.logVerbose(
                    "DeleteWidgetWorker", "Cannot delete widget with invalid id: $widgetId"
                )
                Result.failure()
            }
        }
    }
}
