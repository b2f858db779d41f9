/*
 * Registers a newly placed app widget in the background. enqueue stores the widget id, ain and
 * type name as input data. doWork reads them back, links the widget to the active box, and then
 * queues a one-time refresh and the periodic updates.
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
import device.WidgetType
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

class CreateWidgetWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {

        /**
         * The device type is stored by name so doWork can turn it back into a WidgetType.
         */
        fun enqueue(context: Context, widgetId: Int, ain: String, appWidgetType: WidgetType) {
            LoggerFacade.instance.logVerbose(
                "CreateWidgetWorker",
                "Building work request to create widget ${widgetId} for ain: $ain"
            )
            val inputData = Data.Builder()
                .putInt("data_key_widget_id", widgetId)
                .putString("data_key_ain", ain)
                .putString("data_key_appwidget_type", appWidgetType.name).build()
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CreateWidgetWorker>().setInputData(inputData).build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override suspend fun doWork(): Result {
        val widgetId = inputData.getInt("data_key_widget_id", 0)
        val ain = inputData.getString("data_key_ain")
        // A missing or unknown name becomes WidgetType.UNKNOWN, which is rejected below.
        val widgetType = WidgetType.fromId(inputData.getString("data_key_appwidget_type"))
        val box = RepositoryProvider.instance.notificationRepository.fetchActiveBox()
        return if (box != null) {
            // 0 is the getInt default, so a widget id of 0 counts as missing. Invalid input fails
            // at once instead of retrying, because a retry would read the same data.
            if (ain != null && widgetId != 0 && widgetType != WidgetType.UNKNOWN) {
                RepositoryProvider.instance.systemRepository.saveWidget(widgetId, ain, box.id, widgetType)
                OneTimeWidgetUpdateWorker.Helper.enqueueWidgetUpdate(applicationContext, widgetId)
                // Schedule the periodic widget updates
                PeriodicWidgetUpdateWorker.enqueueWork(applicationContext)
                Result.success()
            } else {
                Result.failure()
            }
        } else {
            // Without an active box nothing is saved. runAttemptCount starts at 0, so runs 0 and 1
            // return retry and the third run, with a count of 2, fails.
            if (runAttemptCount < 2) Result.retry() else Result.failure()
        }
    }
}
