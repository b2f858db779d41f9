/*
 * WorkManager worker that runs the cloud messaging setup for one udn on the IO dispatcher. The
 * Helper companion decides whether to schedule it, refresh the app token or do nothing. It
 * enqueues one-time requests with exponential backoff starting at ten minutes. It keeps the latest
 * request id in a process-wide field so that stopWorker, called from CloudMessageCallbacks, can
 * cancel it. In doWork, CloudMessaging.unregisterBox runs unless a refresh is already pending, and
 * failures are retried up to MAX_RETRIES.
 */
package de.zalriza.android.smarthome.cloudmessages

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import ho.WorkerHelper
import logging.LoggerFacade.logError
import logging.LoggerFacade.logVerbose
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CloudMessagingWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        logVerbose("CloudMessage", "Begin cloud message register work")
        return withContext(Dispatchers.IO) {
            try {
                // A missing udn throws here, so it is caught below and takes the same retry path
                // as any other failure.
                val udn = inputData.getString(DATA_KEY_UDN)
                    ?: throw IllegalStateException("Passed value for '$DATA_KEY_UDN' is null")

                if (!CloudMessaging.isRefreshPending()) {
                    // start the setup unless one is already running
                    CloudMessaging.unregisterBox(udn, context)
                }
                Result.success()
            } catch (e: Exception) {
                // runAttemptCount starts at 0, so runs 0 to 4 return retry and the sixth run, with
                // count 5, returns failure.
                logError("CloudMessage", "Exception while setting up cloud messaging", e)
                // retry a few times, then give up
                if (runAttemptCount < MAX_RETRIES) Result.retry()
                else Result.failure()
            }
        }.also {
            logVerbose("CloudMessage", "Cloud message register work done. Result was $it")
            // Cleared unless a retry is scheduled, so a later stopWorker does not cancel a request
            // that already ran.
            if (it != Result.retry()) workRequestId = null

        }
    }

    companion object Helper : WorkerHelper {

        private const val DATA_KEY_UDN = "data_key_udn"
        private const val MAX_RETRIES = 5

        /**
         * Holds only one id: scheduling again overwrites it, so stopWorker cancels only the most
         * recently enqueued request.
         */
        private var workRequestId: UUID? = null
        private val initialBackoffDelay: Duration = Duration.ofMinutes(10)

        override suspend fun startConfiguration(context: Context, udn: String) {
            // Three cases: neither complete nor pending schedules work; complete refreshes the
            // token; pending but not complete only logs.
            if (!CloudMessaging.isSetupCompleteOrInProgress(context, udn)) {
                scheduleConfigurationWork(context, udn)
            } else if (CloudMessaging.isSetupComplete(context, udn)) {
                refreshAppToken(context)
            } else {
                logVerbose("CloudMessage", "Cloud message configuration is already complete or still in progress. Worker won't be started")
            }
        }

        override fun refreshAppToken(context: Context) {
            logVerbose("CloudMessage", "try app token refresh")
            CloudMessaging.refreshAppToken(context)
        }

        private fun scheduleConfigurationWork(context: Context, udn: String) {
            logVerbose("CloudMessage", "Cloud message not configured, start configuration now")
            val data = Data.Builder().putString(DATA_KEY_UDN, udn).build()
            // The backoff criteria apply only when doWork returns retry: the first delay is ten
            // minutes and each later delay grows exponentially.
            OneTimeWorkRequest.Builder(CloudMessagingWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    initialBackoffDelay
                )
                .setInputData(data)
                .build()
                .also {  workRequestId = it.id }
                .also {
                    // The id is recorded before enqueueing, so a stopWorker call that arrives
                    // right after scheduling can still cancel this request.
                    WorkManager.getInstance(context).enqueue(it)
                }
        }

        fun stopWorker(context: Context) {
            logVerbose("CloudMessage", "Stopping Worker")
            // This is a no-op when no id is held; clearing the id after cancelling makes a second
            // call do nothing.
            workRequestId
                ?.let {
                    WorkManager.getInstance(context).cancelWorkById(it)
                    workRequestId = null
                }
        }
    }
}
