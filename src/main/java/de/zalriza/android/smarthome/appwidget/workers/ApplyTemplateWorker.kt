/*
 * Applies a stored color template to a device in the background and reports the result on an app
 * widget. enqueue puts the ain and widget id into WorkManager input data. doWork reads them back
 * on the IO dispatcher, loads the template and saves it through a LiveData that a ResultObserver
 * watches from the main thread. The coroutine stays suspended until that observer resumes it with
 * true or false. Then the widget shows content or an error toast appears, and finally the widget
 * is set idle.
 */
package de.zalriza.android.smarthome.appwidget.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.constants.AppStrings
import de.zalriza.android.smarthome.appwidget.presenters.WidgetUpdatePresenter
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LoggerFacade

class ApplyTemplateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {

        /**
         * The two keys written here must match the ones doWork reads. No constraints or backoff
         * are set, so WorkManager defaults apply.
         */
        fun enqueue(context: Context, ain: String, widgetId: Int) {
            LoggerFacade.instance.logVerbose(
                    "ApplyTemplateWorker", "Building work request to apply template"
            )
            val inputData = Data.Builder().putString(
                    "data_key_ain",
                    ain
            ).putInt(
                    "data_key_widget_id", widgetId
            ).build()
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<ApplyTemplateWorker>().setInputData(inputData).build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }


    /**
     * A Toast is shown from the main thread, so this block switches to Dispatchers.Main for both
     * the message and queuing a one-time widget refresh.
     */
    private suspend fun showErrorToastAndUpdateWidget(widgetId: Int) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                applicationContext, applicationContext.getString(
                    AppStrings.templateFailedMessage
                ), Toast.LENGTH_LONG
            ).show()
            OneTimeWidgetUpdateWorker.Helper.enqueueWidgetUpdate(applicationContext, widgetId)
        }
    }

    override suspend fun doWork(): Result {
        LoggerFacade.instance.logVerbose("ApplyTemplateWorker", "Apply template worker started")
        return withContext(Dispatchers.IO) {
            val ain = inputData.getString("data_key_ain")
            val widgetId = inputData.getInt("data_key_widget_id", 0)
            // A missing ain makes scene null, so it takes the same failure path as an unknown
            // template and skips the showIdleState call below.
            val scene = ain?.let { RepositoryProvider.instance.smartHomeRepository.getColorTemplate(it) }
            if (scene == null) {
                showErrorToastAndUpdateWidget(widgetId)
                Result.failure()
            } else {
                val success = suspendCancellableCoroutine<Boolean> { continuation ->
                    val liveData = RepositoryProvider.instance.smartHomeRepository.saveColorTemplate(scene)
                    val observer = ResultObserver(continuation, liveData, widgetId, this@ApplyTemplateWorker)
                    // observeForever has to be called on the main thread, so attaching the
                    // observer is posted to the main Looper instead of running on this IO thread.
                    Handler(Looper.getMainLooper()).post(
                        RemoveObserverTask(
                            liveData,
                            observer
                        )
                    )
                    // If the work is cancelled while suspended, the observer is detached on the
                    // main thread so the LiveData stops holding it.
                    continuation.invokeOnCancellation {
                        Handler(Looper.getMainLooper()).post {
                            liveData.removeObserver(observer)
                        }
                    }
                }

                if (!success) {
                    showErrorToastAndUpdateWidget(widgetId)
                } else {
                    // Keep the widget in its loading state for a moment before finishing
                    WidgetUpdatePresenter.showContent(widgetId, applicationContext)
                    // Waits 5000 ms, which is 5 seconds, between showing content and resetting the
                    // widget to idle.
                    delay(5000L)
                }

                // Clear the widget's loading state
                WidgetUpdatePresenter.showIdleState(widgetId, applicationContext)
                Result.success()
            }
        }
    }
}
