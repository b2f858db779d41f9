/*
 * Turns a relay RegisterResponse into a stored BoxRegistration for AcmSetup.udn, reporting the
 * outcome through AcmSetup.onSetupFinished. Command 1 (sendConfigureCommand) uses the ARS response
 * kept by ArsAppRegisterService and configures only if no device logger exists yet. Without a
 * usable response it starts ARS registration, whose activation later sends command 2 back here via
 * sendResponse. For the MFDN backend it only starts MfdnAppRegisterService. Command 2 configures
 * from the delivered response unconditionally.
 */
package de.zalriza.android.acm.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.acm.AcmSetup
import app.acm.AcmSetup.AcmBackend
import acm.push.BoxRegistration
import acm.push.CallbackResult
import acm.push.RegisterResponse
import util.base64.Base64Codec
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class MessagingConfiguratorService : IntentService(
    logTag
) {

    companion object {
        private val logTag = MessagingConfiguratorService::class.java.name
        /**
         * Command 2, carrying the response as a Parcelable extra, ends in handleRegisteringDone.
         */
        fun sendResponse(context: Context, response: RegisterResponse) {
            context.startService(
                Intent(
                    context,
                    MessagingConfiguratorService::class.java
                )
                    .putExtra(
                        "de.zalriza.android.acm.extra.COMMAND",
                        2
                    )
                    .putExtra(
                        "de.zalriza.android.acm.extra.RESPONSE",
                        response
                    )
            )
        }

        /**
         * Starts an intent service for some work.
         */
        fun sendConfigureCommand(context: Context) {
            // Command 1 ends in handleConfigureCommand.
            context.startService(
                Intent(
                    context,
                    MessagingConfiguratorService::class.java
                )
                    .putExtra(
                        "de.zalriza.android.acm.extra.COMMAND",
                        1
                    )
            )
        }
    }

    private fun logMessage(message: String) = AcmSetup.callbacks.logger.logWarning(logTag, message)

    private fun logError(message: String, exception: Exception?) = AcmSetup.callbacks.logger.logError(logTag, message, exception)

    /**
     * Performs the configuration process based on restored information.
     */
    private fun handleConfigureCommand() {
        logMessage("configure command")
        when (AcmSetup.backend) {
            AcmBackend.ARS -> {
                // This is non-null only when the ARS state is DONE and the stored response has a
                // non-empty appToken.
                val response = ArsAppRegisterService.loadRelayResponse(this)
                if (null != response) {
                    // An existing device logger for the udn counts as already configured. That
                    // branch does not call onSetupFinished.
                    if (null == AcmSetup.callbacks.getDeviceLogger(AcmSetup.udn)) {
                        configureFromResponse(response)
                    } else {
                        logMessage("already configured")
                    }
                } else {
                    // No result is reported here; onSetupFinished is called later by the
                    // registration or configuration path.
                    ArsAppRegisterService.startRegistration(this)
                }
            }
            AcmBackend.MFDN ->
                MfdnAppRegisterService.startRegistration(this)
        }
    }

    /**
     * Called when the registering process is done.
     */
    private fun handleRegisteringDone(response: RegisterResponse) {
        logMessage("registering done command")
        // Unlike command 1, there is no check for an existing device logger.
        configureFromResponse(response)
    }

    /**
     * Performs the configuration process based on a response object.
     */
    private fun configureFromResponse(response: RegisterResponse) {
        logMessage("configure")
        try {
            val config: CallbackResult =
                fetchConfig(response)
            val deviceEntry =
                BoxRegistration(
                    config.encryptionSecret,
                    config.boxSenderId
                )
            // The new entry replaces whatever storeConfig keeps for AcmSetup.udn.
            AcmSetup.callbacks.storeConfig(
                AcmSetup.udn,
                deviceEntry
            )
            logMessage("configured")
            AcmSetup.onSetupFinished(null)
        } catch (e: Exception) {
            logError("Failed to configure", e)
            // Every failure in fetching or storing, including null fields and a failed session,
            // ends here.
            AcmSetup.onSetupFinished(e)
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun fetchConfig(response: RegisterResponse): CallbackResult {
        // The key is the first 16 of the 32 SHA-256 bytes of the UTF-8 password, Base64-encoded. A
        // null password or address throws a NullPointerException.
        val md = MessageDigest.getInstance("SHA-256")
        val digest: ByteArray =
            md.digest(response.appAvmPassword!!.toByteArray(StandardCharsets.UTF_8))
        // extract the first 16 bytes
        val encoded: String = Base64Codec.encodeBase64(digest.copyOfRange(0, 16))
        val session = AcmSetup.callbacks.createSession(
            AcmSetup.udn,
            AcmSetup.callbacks.cryptoProvider.algorithm,
            response.appAvmAddress!!,
            encoded
        )
        // A null session from createSession becomes an IOException so the caller reports a
        // failure.
        session ?: throw IOException("callback failed")
        return session
    }

    override fun onHandleIntent(intent: Intent?) {
        val command: Int = if (intent != null) {
            // A null intent or missing extra gives 0 and is rejected as an unknown command.
            intent.getIntExtra("de.zalriza.android.acm.extra.COMMAND", 0)
        } else {
            0
        }
        try {
            when (command) {
                1 -> {
                    handleConfigureCommand()
                }
                2 -> {
                    // A missing response extra throws here and is reported through the catch
                    // below.
                    val response = intent!!.getParcelableExtra<RegisterResponse>(
                        "de.zalriza.android.acm.extra.RESPONSE"
                    )!!
                    handleRegisteringDone(
                        response
                    )
                }
                else -> {
                    throw IllegalStateException("Unknown command: $command")
                }
            }
        } catch (e: Exception) {
            logError("", e)
            AcmSetup.onSetupFinished(e)
        }
    }

}
