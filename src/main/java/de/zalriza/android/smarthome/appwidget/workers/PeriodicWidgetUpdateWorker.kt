/*
 * Schedules and runs a background job that refreshes the active box's smart home device list every
 * fifteen minutes, but only when that box has widgets. enqueueWork checks for widgets and then
 * registers unique periodic work under a fixed name, which cancelWork removes by the same name.
 * Each run looks up the active box, waits for its connection state to leave NotInitialized, then
 * watches the device list until it reports success or error. Both waits turn LiveData observers
 * into suspending calls, attaching and detaching the observers on the main looper.
 */
package de.zalriza.android.smarthome.appwidget.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.automation.TelbeVia2
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LoggerFacade

/**
 * [CoroutineWorker] implementation that refreshes the smart home data of the active box in
 * regular intervals, after its connection state has been initialized.
 */
class PeriodicWidgetUpdateWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {

        /**
         * Holds the id of the most recent request built, even when KEEP leaves an earlier request
         * in place; here it is only read by the log message.
         */
        private var lastWorkId: UUID? = null
        private const val MAX_ATTEMPTS = 2

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("PeriodicWidgetUpdateWorker")
            LoggerFacade.instance.logVerbose("PeriodicWidgetUpdateWorker", "Canceled periodic widget update worker")
        }

        /**
         * runBlocking blocks the caller until both repository calls finish; with no active box the
         * result is false and nothing is enqueued.
         */
        private fun doWidgetsExist() = runBlocking {
            val telbeVia = RepositoryProvider.notificationRepository.fetchActiveBox() ?: return@runBlocking false
            RepositoryProvider.systemRepository.fetchWidgetsForBox(telbeVia.id).isNotEmpty()
        }

        fun enqueueWork(context: Context) {
            if (!doWidgetsExist()) return
            val workManager = WorkManager.getInstance(context)
            // Runs every 15 minutes, and only while the battery is not low.
            val workRequest = PeriodicWorkRequest
                    .Builder(PeriodicWidgetUpdateWorker::class.java, 15, TimeUnit.MINUTES)
                    .setConstraints(Constraints.Builder()
                            .setRequiresBatteryNotLow(true).build())
                    .build()
            lastWorkId = workRequest.id
            // With KEEP, a request under this name that is already queued stays in place and the
            // new one is dropped, so repeated calls do not restart the schedule.
            workManager.enqueueUniquePeriodicWork("PeriodicWidgetUpdateWorker",
                    ExistingPeriodicWorkPolicy.KEEP, workRequest)
            LoggerFacade.instance.logVerbose("PeriodicWidgetUpdateWorker", "Enqueued unique periodic appwidget update work request with id $lastWorkId")
        }
    }

    /**
     * A missing active box goes through retryOrFail, while a failed refresh returns failure at
     * once and is not retried.
     */
    override suspend fun doWork(): Result {
        val telbeVia = RepositoryProvider.notificationRepository
            .fetchActiveBox() ?: return retryOrFail()

        return if (refreshSmartHomeData(telbeVia))
            Result.success()
        else
            Result.failure()
    }

    private suspend fun refreshSmartHomeData(telbeVia: TelbeVia2): Boolean {
        awaitConnectionState(telbeVia)

        // Resumes with true on Success and false on Error and ignores every other state; the
        // observer removes itself after resuming, so the continuation is resumed at most once.
        return suspendCancellableCoroutine { continuation ->
            val liveData = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(telbeVia.id)

            val observer: Observer<ResourceState> = object : Observer<ResourceState> {
                override fun onChanged(resource: ResourceState) {
                    when (resource) {
                        is ResourceState.Success -> {
                            continuation.resume(true)
                            liveData.removeObserver(this)
                        }
                        is ResourceState.Error -> {
                            continuation.resume(false)
                            liveData.removeObserver(this)
                        }
                        else -> Unit
                    }
                }
            }

            // LiveData.observeForever must be called on the main thread, and the worker runs off
            // it, so registration is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                liveData.observeForever(observer)
            }
            // On cancellation the observer is removed on the main thread so it does not stay
            // attached to the LiveData after the worker stops.
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post {
                    liveData.removeObserver(observer)
                }
            }
        }
    }

    private suspend fun awaitConnectionState(telbeVia: TelbeVia2) {
        // The Boolean is thrown away; any state other than NotInitialized ends the wait, whatever
        // that state is.
        suspendCancellableCoroutine<Boolean> { continuation ->
            val liveData = RepositoryProvider.connectionStateHandler
                .observeConnectionState(telbeVia.id)

            val observer: Observer<BoxConnectionState> = object : Observer<BoxConnectionState> {
                override fun onChanged(state: BoxConnectionState) {
                    when (state) {
                        is BoxConnectionState.NotInitialized -> { /* ignore */ }
                        else -> {
                            continuation.resume(true)
                            liveData.removeObserver(this)
                        }
                    }
                }
            }

            Handler(Looper.getMainLooper()).post {
                liveData.observeForever(observer)
            }
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post {
                    liveData.removeObserver(observer)
                }
            }
        }
    }

    /**
     * runAttemptCount starts at 0, so the runs with counts 0 and 1 ask for a retry and the run
     * with count 2 fails.
     */
    private fun retryOrFail() = when {
        runAttemptCount < MAX_ATTEMPTS -> Result.retry()
        else -> Result.failure()
    }
}
