/*
 * Toggles a smart-home switch in the background after an app widget click. enqueue packs the ain,
 * the widget id and an optional target state into WorkManager input data. doWork reads them back
 * on the IO dispatcher, resolves a device or else a group, and calls setOnOff on its first
 * switchable unit. It then suspends until a WidgetToggleObserver, registered on the main thread
 * through ObserveRunnable, reports Success or Error. On success it refreshes widgets for the ain;
 * on error it shows a toast and refreshes this widget.
 */
package de.zalriza.android.smarthome.appwidget.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.constants.AppStrings
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LoggerFacade

class HandleWidgetClicksWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        private const val KEY_AIN = "data_key_ain"
        private const val KEY_WIDGET_ID = "data_key_widget_id"
        private const val KEY_TARGET_TOGGLE_STATE = "data_key_target_toggle_state"
        private const val TAG = "HandleWidgetClicksWorker"

        /**
         * When targetToggleState is null its key is left out, so doWork reads the -1 default and
         * inverts the current switch state instead.
         */
        fun enqueue(
            context: Context,
            ain: String,
            widgetId: Int,
            targetToggleState: ToggleState? = null,
        ) {
            LoggerFacade.instance.logVerbose(TAG, "Building work request to toggle widget on/off state")
            val dataBuilder = Data.Builder().putString(KEY_AIN, ain)
            dataBuilder.putInt(KEY_WIDGET_ID, widgetId)
            if (targetToggleState != null) {
                dataBuilder.putInt(KEY_TARGET_TOGGLE_STATE, targetToggleState.id)
            }
            val workRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<HandleWidgetClicksWorker>()
                .setInputData(dataBuilder.build())
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    /**
     * Toasts need the main thread, so the toast and the enqueue of a one-time update for this
     * widget both run inside Dispatchers.Main.
     */
    private suspend fun showErrorToastAndUpdateWidget(widgetId: Int) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                applicationContext,
                applicationContext.getString(AppStrings.widget_toggle_error),
                Toast.LENGTH_LONG
            ).show()
            OneTimeWidgetUpdateWorker.enqueueWidgetUpdate(applicationContext, widgetId)
        }
    }

    override suspend fun doWork(): Result {
        LoggerFacade.instance.logVerbose(TAG, "Widget Click Toggle worker started")
        return withContext(Dispatchers.IO) {
            val ain = inputData.getString(KEY_AIN)
            val widgetId = inputData.getInt(KEY_WIDGET_ID, 0)
            // -1 marks an absent target state; any stored value comes from ToggleState.id.
            val targetStateId = inputData.getInt(KEY_TARGET_TOGGLE_STATE, -1)

            val device: SmartHomeDevice2? =
                ain?.let { runCatching { RepositoryProvider.instance.smartHomeRepository.getDevice(it) }.getOrNull() }
            val group: Group? = if (device == null && ain != null) {
                RepositoryProvider.instance.smartHomeRepository.loadGroup(ain)
            } else null

            // The device's unit and timestamp take precedence; the group's are used only when no
            // device was found.
            val switch = device?.getUnitsOfType(SwitchableUnit::class.java)?.firstOrNull()
                ?: group?.getUnitsOfType(SwitchableUnit::class.java).orEmpty().firstOrNull()
            val timestamp = device?.getTimestamp() ?: group?.timestamp

            // A missing ain, timestamp or switch ends the work as failed, with the error toast,
            // before setOnOff is called.
            if (ain == null || timestamp == null || switch == null) {
                showErrorToastAndUpdateWidget(widgetId)
                return@withContext Result.failure()
            }

            // Without an explicit target state the current switch state is inverted
            val targetState = if (targetStateId == -1) {
                // For example, a switch that reports on yields targetState false.
                !switch.isSwitchedOn
            } else {
                val targetToggleState = ToggleState.fromId(targetStateId)
                // A stored id that maps to neither ON nor OFF fails the work without a toast or
                // widget update.
                when (targetToggleState) {
                    ToggleState.ON -> true
                    ToggleState.OFF -> false
                    else -> return@withContext Result.failure()
                }
            }

            val liveData = RepositoryProvider.instance.smartHomeRepository
                .setOnOff(timestamp, switch, targetState)

            // Suspends until the observer resumes with true on Success or false on Error; other
            // statuses leave it suspended.
            val didToggleSuccessfully: Boolean = suspendCancellableCoroutine { continuation ->
                val observer = WidgetToggleObserver(continuation, liveData, widgetId, this@HandleWidgetClicksWorker, targetState)
                // observeForever must be called on the main thread, so registration is posted to
                // the main looper instead of running on the IO dispatcher.
                Handler(Looper.getMainLooper()).post(ObserveRunnable(liveData, observer))
                // If the worker is cancelled while waiting, the observer is detached, also on the
                // main thread.
                continuation.invokeOnCancellation {
                    Handler(Looper.getMainLooper()).post {
                        liveData.removeObserver(observer)
                    }
                }
            }

            if (!didToggleSuccessfully) {
                showErrorToastAndUpdateWidget(widgetId)
            } else {
                OneTimeWidgetUpdateWorker.updateWidgetsForAin(ain, applicationContext)
            }

            // Success is returned after both outcomes; a failed toggle reaches the user only
            // through the toast.
            Result.success()
        }
    }
}
