/*
 * IntentService that registers the app with the MFDN backend. Command 1 fetches the Firebase
 * token, generates a nonce that is kept in cachedSecret, and posts a register request from a
 * coroutine on the IO dispatcher. The worker thread blocks until that coroutine ends. Setup is
 * reported through AcmSetup.onSetupFinished for a token failure, an HTTP error, an uncaught
 * coroutine exception via ExceptionHandlerImpl, or success. MessagingService later uses
 * cachedSecret to decrypt the client secret that the backend pushes back.
 */
package de.zalriza.android.acm.services

import app.acm.AcmSetup
import app.acm.LogLevel
import android.content.Context
import android.content.Intent
import android.os.Build
import acm.push.RegisterResponse
import acm.push.RegisterResult
import request.MfdnRegisterRequest
import avm.relay.ServerClient
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException

class MfdnAppRegisterService : AppRegisterService(MfdnAppRegisterService::class.java.name), CoroutineScope {
    private val exceptionHandler = ExceptionHandlerImpl(CoroutineExceptionHandler, this)
    /**
     * The context is built lazily because job is declared below it; building the context eagerly
     * here would read job before its initializer runs.
     */
    private val contextLazy = lazy { createContext(this) }
    override val coroutineContext: CoroutineContext get() = contextLazy.value
    private val job: Job = SupervisorJob()

    private fun createContext(service: MfdnAppRegisterService): CoroutineContext =
        service.job + Dispatchers.IO + service.exceptionHandler

    private fun registerWithFirebase() {
        showNotification(LogLevel.registrationStarted, null)
        val client = ServerClient()
        // runBlockingWithToken joins the launched job, so onHandleIntent does not return, and
        // onDestroy does not cancel the job, until the request has finished.
        runBlockingWithToken(TAG) { client.registerWithToken(it) }
    }

    private fun ServerClient.registerWithToken(tokenResult: Result<String>): Job? {
        val token = tokenResult.getOrNull()
        if (token == null) {
            AcmSetup.onSetupFinished(
                IOException("Failed to obtain firebase token", tokenResult.exceptionOrNull())
            )
            return null
        }

        return launch {
            // The nonce is cached before the request is sent so MessagingService can decrypt the
            // client_secret push that may follow.
            val registrationId = generateNonce().also { cachedSecret = it }
            val serverRegisterResponse =
                serverInterface.register(
                    MfdnRegisterRequest(
                        registrationId = registrationId,
                        algorithms = AcmSetup.callbacks.cryptoProvider.algorithm.split(","),
                        softwareVersion = AcmSetup.callbacks.softwareVersion,
                        token = token,
                        androidPackageName = this@MfdnAppRegisterService.packageName,
                        senderId = AcmSetup.callbacks.senderIds,
                        clientSecret = AcmSetup.callbacks.clientSecret,
                        notificationService = "google",
                        platformSdkVersion = Build.VERSION.SDK_INT.toString(),
                        platformSoftwareVersion = "firebase-registration-token"
                    )
                ).execute()

            // A non-2xx response ends setup with an HttpException and skips the result parsing
            // below.
            if (!serverRegisterResponse.isSuccessful) {
                val e = HttpException(serverRegisterResponse)
                // Setup is ended here with the error, and the coroutine returns without
                // passing it on to the scope handler.
                AcmSetup.onSetupFinished(e)
                return@launch
            }

            val appResponse = RegisterResult.fromResponse(serverRegisterResponse)
            AcmSetup.callbacks.logger.logWarning(TAG, "MFDN register done. $appResponse")
            AcmSetup.callbacks.onResponse(appResponse, false)
            AcmSetup.onSetupFinished(null)
        }
    }

    protected fun handleRegisterCommand() = registerWithFirebase()

    protected fun handleResponse(response: RegisterResponse) {
        println("onResponseCommand")
    }

    @Deprecated("Deprecated in Java")
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the supervisor job stops any registration coroutine still running when the
        // service is destroyed.
        job.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // A null intent or a missing extra yields 0, which falls into the else branch and ends
        // setup with an error.
        val command = intent?.getIntExtra("de.zalriza.android.acm.extra.COMMAND", 0) ?: 0
        try {
            when (command) {
                1 -> handleRegisterCommand()
                3 -> handleResponse(intent!!.getParcelableExtra("de.zalriza.android.acm.extra.RESPONSE")!!)
                else -> throw IllegalStateException("Unknown command: $command")
            }
        } catch (e: Exception) {
            AcmSetup.callbacks.logger.logError(TAG, "", e)
            AcmSetup.onSetupFinished(e)
        }
    }

    companion object {
        /** The tag used to identify log messages. */
        internal val TAG = MfdnAppRegisterService::class.java.name

        /**
         * Stays empty until the first registration starts; MessagingService treats empty as not
         * waiting for a client secret.
         */
        var cachedSecret: String = ""
            private set

        fun startRegistration(context: Context) {
            context.startService(
                Intent(context, MfdnAppRegisterService::class.java)
                    .putExtra("de.zalriza.android.acm.extra.COMMAND", 1)
            )
        }

        fun unregister(context: Context) {
        }
    }
}
