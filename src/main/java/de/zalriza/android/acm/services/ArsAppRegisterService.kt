/*
 * Registers this device with the ARS relay backend as an intent-handling service and keeps its
 * progress in the default SharedPreferences. Command 1 (startRegistration) reuses a stored relay
 * response when the state is DONE. Otherwise it passes the token result from runBlockingWithToken
 * to launchTokenRegistration, which saves a new AcmAppInstance on an IO coroutine, marks the state
 * REGISTERING and posts the instance to the relay. Command 3 (sendRelayResponse) is acted on only
 * while REGISTERING: it activates the returned address with the relay, marks DONE, stores the
 * response and forwards it to MessagingConfiguratorService. A failed relay call clears the state
 * and both stored entries, then reports to AcmSetup.onSetupFinished.
 */
package de.zalriza.android.acm.services

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.acm.AcmSetup
import app.acm.LogLevel
import avm.relay.RelayClient
import com.google.gson.GsonBuilder
import de.zalriza.android.acm.worker.RefreshInstanceIdWorker
import acm.push.AcmAppInstance
import acm.push.RegisterRequest
import acm.push.RegisterResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit

class ArsAppRegisterService : AppRegisterService(logTag), CoroutineScope {
    companion object {
        val logTag: String = ArsAppRegisterService::class.java.name
        /**
         * Checks if current device is already known by backend.
         */
        fun isRegistered(context: Context): Boolean {
            // Only DONE counts, so a device still in REGISTERING is reported as not registered.
            return getRegistrationState(context) == RegisterStatus.DONE
        }

        /**
         * Loads the [AcmAppInstance] object belonging to current device.
         */
        fun loadAppInstance(context: Context): AcmAppInstance? {
            // The entry holds the textCodec encoding of the Gson JSON written by saveAppInstance.
            // A missing or empty entry, or one that decodes to an empty string, yields null.
            val base64 = PreferenceManager.getDefaultSharedPreferences(context).getString("app-message-reg-inst", null)
            if (base64 != null && base64.isNotEmpty()) {
                val appInstance = AcmSetup.callbacks.textCodec.decode(base64)
                if (appInstance.isNotEmpty()) {
                    // Loading can write: initTimestampIfMissing may assign a timestamp and save
                    // the instance back before it is returned.
                    return GsonBuilder().create().fromJson(appInstance, AcmAppInstance::class.java).also {
                        initTimestampIfMissing(context, it)
                    }
                }
            }
            return null
        }

        /**
         * If needed, schedules a task to refresh instance data
         */
        fun refreshIfNeeded(context: Context, force: Boolean) {
            // force skips the check; needsRefresh is true only when the state is DONE and the
            // stored instance has tokenRefresh set.
            if (force || needsRefresh(context)) {
                scheduleInstanceIdRefresh(context)
            }
        }

        /**
         * Updates and stores the [AcmAppInstance] object belonging to current device.
         */
        fun refreshAppInstance(context: Context, refresh: Boolean) {
            // Nothing happens without a stored instance. With refresh=true the instance is left
            // untouched if shouldRefreshToken() already holds; otherwise tokenRefresh is set and
            // it is saved with its old timestamp. With refresh=false, tokenRefresh is cleared and
            // the timestamp is reset before saving.
            loadAppInstance(context)?.let { instance ->
                (if (refresh && instance.shouldRefreshToken()) null else instance)?.also {
                    it.tokenRefresh = refresh
                    if (!refresh) {
                        // Only a completed refresh or registration restarts the timestamp;
                        // flagging a refresh keeps the old one.
                        it.tokenRefreshTimestamp = System.currentTimeMillis()
                    }
                    saveAppInstance(context, it)
                }
            }
        }

        /**
         * Sends command 3 to this service. The response travels as a Parcelable extra, and
         * onHandleIntent reads it back with getParcelableExtra.
         */
        fun sendRelayResponse(context: Context, response: RegisterResponse) {
            logMessage("start service")
            context.startService(
                Intent(context, ArsAppRegisterService::class.java).putExtras(
                    bundleOf(
                        "de.zalriza.android.acm.extra.COMMAND" to 3,
                        "de.zalriza.android.acm.extra.RESPONSE" to response
                    )
                )
            )
        }

        /**
         * Returns the stored response only when the state is DONE and its appToken is neither null
         * nor empty; otherwise returns null.
         */
        fun loadRelayResponse(context: Context): RegisterResponse? {
            return if (getRegistrationState(context) == RegisterStatus.DONE) {
                loadStoredRelayResponse(context)?.let {
                    if (!it.appToken.isNullOrEmpty()) {
                        it
                    } else null
                }
            } else null
        }

        /**
         * Loads the registration id of the `AcmAppInstance` belonging to current device while registering.
         */
        fun getRegistrationId(context: Context) =
            (if (getRegistrationState(context) == RegisterStatus.REGISTERING) {
                // The secret is the nonce set in launchTokenRegistration. It is returned only
                // while REGISTERING; any other state, a missing instance or a null secret gives
                // "".
                loadAppInstance(context)?.secret
            } else {
                null
            }) ?: ""

        /**
         * Removes any information about current device. Needs a succeeding `registerWithArs` call to think otherwise.
         */
        fun clearRegistration(context: Context) {
            // The state is reset first. Both keys are then removed in one editor, and apply()
            // updates memory at once while writing to disk asynchronously.
            logMessage("remove ACM app instance entry")
            setRegistrationState(context, RegisterStatus.NONE)
            PreferenceManager.getDefaultSharedPreferences(context).edit().also {
                it.remove("app-message-reg-inst")
                it.remove("app-message-reg-res")
            }.apply()
        }

        /**
         * Initializes the timestamp of the app instance if it is not set yet
         */
        private fun initTimestampIfMissing(
            context: Context,
            appInstance: AcmAppInstance
        ) {
            // This acts only on an instance not already due for a token refresh whose timestamp is
            // still 0.
            if (!appInstance.shouldRefreshToken() && appInstance.tokenRefreshTimestamp == 0L) {
                val millis: Long = TimeUnit.DAYS.toMillis(
                    // 0 .. 15 days in the past
                    Random().nextInt(16).toLong()
                )
                // Backdates the timestamp by a random whole number of days from 0 to 15. For
                // example, nextInt giving 3 subtracts 259,200,000 ms, so instances get differing
                // ages rather than all starting now.
                appInstance.tokenRefreshTimestamp = System.currentTimeMillis() - millis
                saveAppInstance(context, appInstance)
            }
        }

        /**
         * Schedules a worker refreshing the app instance id
         */
        fun scheduleInstanceIdRefresh(context: Context) {
            logMessage("start service")
            // The request has no constraints or unique name, so each call enqueues another
            // RefreshInstanceIdWorker run.
            val builder = OneTimeWorkRequest.Builder(RefreshInstanceIdWorker::class.java)
            WorkManager.getInstance(context).enqueue(builder.build())
        }

        /**
         * Sends command 1, which onHandleIntent routes to handleRegisterCommand.
         */
        fun startRegistration(context: Context) {
            logMessage("start service")
            context.startService(
                Intent(context, ArsAppRegisterService::class.java).putExtras(
                    bundleOf(
                        "de.zalriza.android.acm.extra.COMMAND" to 1
                    )
                )
            )
        }

        fun saveRelayResponse(context: Context, relayResponse: RegisterResponse) {
            val prefs: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().also {
                val gson = GsonBuilder().create()
                val base64 =
                    AcmSetup.callbacks.textCodec.encode(gson.toJson(relayResponse))
                // Uses the same encoding that loadStoredRelayResponse reverses: Gson JSON, then
                // textCodec, under "app-message-reg-res".
                it.putString("app-message-reg-res", base64)
            }.apply()
        }

        /**
         * Stores [AcmAppInstance] object belonging to current device.
         */
        fun saveAppInstance(context: Context, appInstance: AcmAppInstance) {
            val prefs: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().also {
                logMessage("set/update ACM app instance entry")
                val gson = GsonBuilder().create()
                val base64 =
                    AcmSetup.callbacks.textCodec.encode(gson.toJson(appInstance))
                // Overwrites any earlier instance under the single key "app-message-reg-inst".
                it.putString("app-message-reg-inst", base64)
            }.apply()
        }

        /**
         * Checks if it is time to refresh information about current device.
         */
        fun needsRefresh(context: Context): Boolean = if (isRegistered(context)) {
            // Unlike loadRelayResponse, this checks only the state and the tokenRefresh flag, not
            // the stored response.
            loadAppInstance(context)?.tokenRefresh == true
        } else false

        fun loadStoredRelayResponse(context: Context): RegisterResponse? {
            // Reads the response regardless of registration state or appToken; loadRelayResponse
            // adds those checks.
            val base64 = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("app-message-reg-res", null)
            if (base64 != null && base64.isNotEmpty()) {
                val response = AcmSetup.callbacks.textCodec.decode(base64)
                if (response.isNotEmpty()) {
                    return GsonBuilder().create().fromJson(response, RegisterResponse::class.java)
                }
            }
            return null
        }

        private fun logMessage(message: String) {
            // Every progress message is logged at warning level.
            AcmSetup.callbacks.logger.logWarning(logTag, message)
        }

        private fun logException(message: String, exception: Throwable?) {
            // With no exception, the message is logged at info level instead of error.
            if (exception != null) {
                AcmSetup.callbacks.logger.logError(logTag, message, exception)
            } else {
                AcmSetup.callbacks.logger.logInfo(logTag, message)
            }
        }
    }

    /**
     * This is lazy because job and exceptionHandler are declared below it. Properties initialise
     * in declaration order, so an eager expression here would capture them while still null. The
     * first coroutineContext access happens after construction.
     */
    private val lazyContext = lazy { job + Dispatchers.IO + exceptionHandler }
    override val coroutineContext: CoroutineContext get() = lazyContext.value
    /**
     * With a SupervisorJob, one failed child coroutine does not cancel the others; onDestroy
     * cancels them all.
     */
    private val job = SupervisorJob()

    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                // This only logs. Uncaught coroutine failures do not reach
                // AcmSetup.onSetupFinished unless registerWithArs's own catch handled them first.
                logException(
                    "Exception in coroutine (${this@ArsAppRegisterService.javaClass.simpleName})",
                    exception
                )
            }
        }

    /**
     * Registers a new app instance with the obtained firebase token.
     */
    private fun launchTokenRegistration(result: Result<String>): Job? =
        result.getOrNull()?.let { token ->
            launch {
                // Runs on Dispatchers.IO via this scope. The instance gets the token, the app
                // project id, a fresh nonce as secret and the crypto provider's algorithm. The
                // returned Job is null only on the failure path below.
                registerWithArs(AcmAppInstance().also {
                    it.appToken = token
                    it.bundleId = AcmSetup.appProjectId
                    it.secret = generateNonce()
                    it.cryptAlgorithms = AcmSetup.callbacks.cryptoProvider.algorithm
                })
            }
        } ?: run {
            showNotification(
                LogLevel.ERROR,
                "Failed to obtain firebase token"
            )
            // A failed token fetch leaves the registration state and stored entries unchanged. It
            // reports an IOException wrapping the original cause.
            AcmSetup.onSetupFinished(IOException("Failed to obtain firebase token", result.exceptionOrNull()))
            null
        }

    /**
     * Registers this device on relay server.
     */
    private fun registerWithArs(appInstance: AcmAppInstance) {
        logMessage("register with ARS")
        try {
            // The instance is saved and REGISTERING set before the network call. This lets
            // getRegistrationId return the secret and lets handleResponseCommand accept a response
            // sent during or after the call.
            saveAppInstance(this, appInstance)
            setRegistrationState(this, RegisterStatus.REGISTERING)
            // execute() blocks the IO coroutine; a non-2xx reply becomes an HttpException handled
            // by the catch below.
            RelayClient(this).relayInterface.registerApp(RegisterRequest(appInstance)).execute()
                .also {
                    if (!it.isSuccessful) {
                        throw HttpException(it)
                    }
                }
            // On success, tokenRefresh is cleared and the refresh timestamp restarts at now.
            refreshAppInstance(this, false)
            logMessage("registered with ARS")
        } catch (e: Exception) {
            // Any failure, including a failed save or a rejected request, resets the state to NONE
            // and removes both stored entries.
            clearRegistration(this)
            logException("Failed registering with ARS", e)
            showNotification(
                LogLevel.ERROR,
                "Failed registering with ARS"
            )
            AcmSetup.onSetupFinished(e)
        }
    }

    /**
     * Activates the registration of this device on the relay server.
     */
    private fun activateWithRelay(response: RegisterResponse) {
        logMessage("activate with ARS")
        try {
            // The client is built with the response's address and password. A null appAvmAddress
            // throws a NullPointerException, which the catch handles like a failed request.
            RelayClient(
                this,
                response.appAvmAddress,
                response.appAvmPassword
            ).relayInterface.registerAppByAddress(response.appAvmAddress!!)
                .execute().also {
                    if (!it.isSuccessful) {
                        // throw exception if the response status is not successful
                        throw HttpException(it)
                    }
                }
            // DONE is set before the response is saved and forwarded, so loadRelayResponse sees it
            // as valid once saved.
            setRegistrationState(this, RegisterStatus.DONE)
            saveRelayResponse(this, response)
            logMessage("activated with ARS")
            configureMessaging(response)
        } catch (e: Exception) {
            clearRegistration(this)
            // An HTTP 401 gets its own message; every other failure shares the generic one.
            val message = if (e is HttpException && e.code() == 401) {
                "Failed login activating ARS registration"
            } else {
                "Failed activating ARS registration"
            }
            logException(message, e)
            showNotification(LogLevel.ERROR, message)
            AcmSetup.onSetupFinished(e)
        }
    }

    private fun configureMessaging(response: RegisterResponse) {
        MessagingConfiguratorService.sendResponse(this, response)
    }

    /**
     * Performs registration process based on restored information.
     */
    fun handleRegisterCommand() {
        logMessage("register command")
        if (getRegistrationState(this) == RegisterStatus.DONE) {
            // The return inside the lambdas leaves handleRegisterCommand itself. If the state is
            // DONE but no response is stored, a fresh registration starts below.
            loadStoredRelayResponse(this)?.let {
                configureMessaging(it).also {
                    logMessage("already registered with ARS")
                    return
                }
            }
        }
        // start token fetching
        showNotification(LogLevel.INFO, null)
        runBlockingWithToken(logTag, ::launchTokenRegistration)
    }

    /**
     * Triggers activation of this device when a register response arrives.
     */
    fun handleResponseCommand(response: RegisterResponse) {
        logMessage("response command")
        // A response arriving in any other state, for example after clearRegistration or once
        // DONE, is ignored silently.
        if (getRegistrationState(this) == RegisterStatus.REGISTERING) {
            activateWithRelay(response)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any registration coroutine still running from launchTokenRegistration.
        job.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or missing extra gives 0, which falls into the unknown-command branch.
        val command: Int = if (intent != null) {
            intent.getIntExtra("de.zalriza.android.acm.extra.COMMAND", 0)
        } else {
            0
        }
        try {
            when (command) {
                1 -> {
                    handleRegisterCommand()
                }
                3 -> {
                    // A missing response extra throws here and is handled by the catch below,
                    // which does not clear the registration.
                    val response = intent!!.getParcelableExtra<RegisterResponse>(
                        "de.zalriza.android.acm.extra.RESPONSE"
                    )!!
                    handleResponseCommand(response)
                }
                else -> throw IllegalStateException("Unknown command: $command")
            }
        } catch (e: Exception) {
            // Logged with an empty message; setup is still reported as finished with the error.
            logException("", e)
            AcmSetup.onSetupFinished(e)
        }
    }
}
