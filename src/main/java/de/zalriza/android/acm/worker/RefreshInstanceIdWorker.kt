/*
 * Refreshes an app registration that is already complete by sending a new push token to the relay.
 * The worker checks the registration state, then loads the stored app instance and relay response.
 * On the IO dispatcher it gets a token through runBlockingWithToken, stores it with the current
 * SDK level, and calls the relay's updateApp. Results and messages set inside the token callback
 * decide the returned Result. Failures are logged and tracked through AcmSetup.callbacks, and
 * refreshAppInstance is called with true on failure and false on success.
 */
package de.zalriza.android.acm.worker

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.acm.AcmSetup
import app.acm.LogLevel
import de.zalriza.android.acm.services.AppRegisterService
import de.zalriza.android.acm.services.ArsAppRegisterService
import de.zalriza.android.acm.services.runBlockingWithToken
import acm.push.AcmAppInstance
import acm.push.RegisterRequest
import acm.push.RegisterResponse
import avm.relay.RelayClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class RefreshInstanceIdWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters) {

    fun logInfo(message: String) {
        AcmSetup.callbacks.logger.logInfo(TAG, message)
    }

    /**
     * A null exception is logged as a warning instead of an error; every call shown here passes an
     * exception.
     */
    private fun logError(message: String, exception: Throwable?) {
        if (exception != null) {
            AcmSetup.callbacks.logger.logError(TAG, message, exception)
        } else {
            AcmSetup.callbacks.logger.logWarning(TAG, message)
        }
    }

    override suspend fun doWork(): Result {
        logInfo("refresh command")

        // Having nothing registered counts as success, so the work is not failed just because no
        // registration exists.
        if (AppRegisterService.getRegistrationState(applicationContext) != AppRegisterService.RegisterStatus.DONE) {
            logInfo("nothing to refresh")
            val msg = "nothing to refresh"
            return Result.success(workDataOf("message" to msg))
        }

        val acmAppInstance = ArsAppRegisterService.loadAppInstance(applicationContext)
        if (acmAppInstance == null) {
            val msg = "unable to access AcmAppInstance"
            return Result.failure(workDataOf("message" to msg))
        }

        val relayResponse = ArsAppRegisterService.loadStoredRelayResponse(applicationContext)
        if (relayResponse == null) {
            val msg = "unable to access relayResponse"
            return Result.failure(workDataOf("message" to msg))
        }

        // Both variables are written only inside the token callback. If it never runs, the result
        // is a failure with an empty message.
        var msg = ""
        var wasRefreshSuccessful = false
        withContext(Dispatchers.IO) {
            runBlockingWithToken("RefreshInstanceIdWorker") { tokenResult ->
                tokenResult.getOrNull()?.let {
                    acmAppInstance.appToken = it
                    acmAppInstance.osVersion = Build.VERSION.SDK_INT.toString()
                    ArsAppRegisterService.saveAppInstance(applicationContext, acmAppInstance)
                    // try to update registration with ARS
                    wasRefreshSuccessful = tryRefreshRegistration(acmAppInstance, relayResponse)
                    if (!wasRefreshSuccessful) {
                        msg = "failed to update token in ARS"
                    }
                } ?: run {
                    showNotification(applicationContext, LogLevel.ERROR, "Failed updating ARS registration")
                    ArsAppRegisterService.refreshAppInstance(applicationContext, true)
                    msg = "unable to acquire new token"
                }
                null
            }
        }

        // Success is returned only when updateApp answered with a successful HTTP status.
        return if (wasRefreshSuccessful) {
            Result.success(workDataOf("message" to "successfully refreshed token"))
        } else {
            Result.failure(workDataOf("message" to msg))
        }
    }

    private fun tryRefreshRegistration(acmAppInstance: AcmAppInstance, relayResponse: RegisterResponse): Boolean {
        return try {
            logInfo("refresh ARS registration")
            val relayApi = RelayClient(applicationContext, relayResponse.appAvmAddress, relayResponse.appAvmPassword).relayInterface
            // If appAvmAddress is null, the !! throws. The catch below handles that as a generic
            // failure, not a 401.
            val response = relayApi.updateApp(relayResponse.appAvmAddress!!, RegisterRequest(acmAppInstance)).execute()
            if (!response.isSuccessful) {
                throw HttpException(response)
            }

            logInfo("refreshed ARS registration")
            ArsAppRegisterService.refreshAppInstance(applicationContext, false)
            true
        } catch (e: Exception) {
            // A 401 means the relay rejected the stored credentials, so the registration is
            // cleared and the callbacks are reset. Any other error keeps the registration and
            // flags the instance with refreshAppInstance(true).
            if (e is HttpException && e.code() == 401) {
                ArsAppRegisterService.clearRegistration(applicationContext)
                logError("Failed login updating ARS registration", e)
                showNotification(applicationContext, LogLevel.ERROR, "Failed login updating ARS registration")
                AcmSetup.callbacks.reset()
            } else {
                logError("Failed updating ARS registration", e)
                showNotification(applicationContext, LogLevel.ERROR, "Failed updating ARS registration")
                ArsAppRegisterService.refreshAppInstance(applicationContext, true)
            }
            false
        }
    }

    companion object {
        private const val TAG = "RefreshInstanceIdWorker"
    }

    /**
     * event is a string resource id, and so is LogLevel.trackingCategory. Both are resolved with
     * getString before being passed to the tracker.
     */
    private fun showNotification(context: Context, event: Int, label: String) {
        AcmSetup.callbacks.tracker.trackEvent(
            context.getString(LogLevel.trackingCategory),
            context.getString(event),
            label)
    }
}
