/*
 * Implements the AcmCallbacks contract that AcmSetup calls into, answering its queries from the
 * notification repository held by repositoryProvider. Incoming decrypted messages are routed by
 * event id through AcmHandlerFactory: a BoxMigrationHandler runs with no box, and every other
 * handler needs a box found by sender id. Session creation, storeConfig and selectConfig read or
 * write a box's push encryption secret and sender id. toReceiverConfig turns a box into a
 * BoxRegistration only when both values are present. The error, result-code and storeConfig paths
 * first cancel any pending CloudMessagingWorker request.
 */
package de.zalriza.android.smarthome.cloudmessages

import app.automation.TelbeVia2
import android.app.Activity
import android.content.Context
import app.acm.AcmSetup
import de.zalriza.android.smarthome.cloudmessages.handler.AcmHandlerFactory
import de.zalriza.android.smarthome.cloudmessages.handler.BoxMigrationHandler
import de.zalriza.android.smarthome.repository.RepositoryProvider
import acm.callbacks.AcmCallbacks
import acm.callbacks.Logger
import acm.callbacks.MessageEncryptor
import acm.push.BoxRegistration
import acm.push.CallbackResult
import acm.push.DecryptedMessage
import logging.LoggerFacade.logDebug
import logging.LoggerFacade.logError
import logging.LoggerFacade.logVerbose
import kotlinx.coroutines.runBlocking
import app.crypto2.JweEncryptor
import app.crypto2.SmartHomeCipher
import app.logging3.CloudEventTracker
import app.logging3.LogcatLogger

internal class CloudMessageCallbacks(
    private val context: Context,
    private val repositoryProvider: RepositoryProvider
): AcmCallbacks {

    // request code handed to AcmSetup.showPlayServicesError
    private val SHOWED_AD_STARTING_NUM = 9000
    private val secretStore: Logger = LogcatLogger()
    private val acmStore: MessageEncryptor = JweEncryptor()
    private val senderIdStore: SmartHomeCipher = SmartHomeCipher()
    private val tokenStore: CloudEventTracker = CloudEventTracker()
    private val messageHandlers = AcmHandlerFactory()

    /**
     * Reports the repository's appVersion value as the local udn.
     */
    override val localUdn: String
        get() = repositoryProvider.appVersion

    override fun reset() {
        repositoryProvider.notificationRepository.clearBoxData(context)
    }

    override fun reportError(udn: String, exception: Exception) {
        // Cancels the pending configuration request before logging; stopWorker does nothing when
        // no request id is held.
        CloudMessagingWorker.Helper.stopWorker(context)
        logError("CloudMessage", "Error while setting up cloud messages.", exception)
    }

    override var clientSecret: String
        get() {
            return ""
        }
        set(value) { super.clientSecret = value }

    /**
     * Returns null both when no box has this udn and when the box lacks a secret or a sender id.
     */
    override fun getDeviceLogger(udn: String): BoxRegistration? {
        val box = repositoryProvider.notificationRepository.getBoxByUdn(udn)
        return box?.let { it.toReceiverConfig() }
    }

    override val logger: Logger
        get() = secretStore

    override val tracker: CloudEventTracker
        get() = tokenStore

    override fun handleMessage(acmMessage: DecryptedMessage) {
        logVerbose("CloudMessage", "Received cloud message: $acmMessage")

        // getHandler may return null for an unknown event id; with a known box, the safe call
        // below then skips the message without logging.
        val handler = messageHandlers.getHandler(acmMessage.eventId, repositoryProvider)
        // Migration messages are handled before the box lookup and get a null box, so they are
        // processed even when no stored box matches the identifier.
        if (handler is BoxMigrationHandler) {
            handler.processAcmMessage(acmMessage, null, context)
            return
        }

        val box = repositoryProvider.notificationRepository.getBoxBySenderId(acmMessage.boxIdentifier)
        if (box != null) {
            handler?.processAcmMessage(acmMessage, box, context)
        } else {
            logDebug(
                "CloudMessage",
                "Box for identifier ${acmMessage.boxIdentifier} could not be found in the database, message was not processed"
            )
        }
    }

    override val senderIds: List<String>
        get() = super.senderIds

    override fun onResultCode(resultCode: Int) {
        CloudMessagingWorker.Helper.stopWorker(context)
        // The callback finishes the context only when it is an Activity; with an application
        // context nothing is finished.
        AcmSetup.showPlayServicesError(context, resultCode, SHOWED_AD_STARTING_NUM) {
            (context as? Activity)?.finish()
        }
    }

    override fun createSession(udn: String, cryptAlgorithms: String, appAvmAddress: String, appAvmPasswordHash: String): CallbackResult? {
        // The box's MAC address serves as the app id, so an unknown udn and a box with a null or
        // empty MAC address both yield a null result.
        val macAddress = repositoryProvider.notificationRepository.getBoxByUdn(udn)?.macAddress
        return if(macAddress.isNullOrEmpty()) {
            logDebug("CloudMessage", "unknown UDN or no app ID for \"$udn\"")
            null
        } else {
            // A null return from setAppMessageReceiver gives a null result; otherwise the stored
            // secret and sender id are wrapped for AcmSetup.
            repositoryProvider.notificationRepository.setAppMessageReceiver(
                udn = udn,
                appId = macAddress,
                cryptAlgorithms = cryptAlgorithms,
                appAvmAddress = appAvmAddress,
                appAvmPasswordHash = appAvmPasswordHash
            )?.let { CallbackResult(it.getEncryptionSecret(), it.getBoxSenderId()) }
        }
    }

    override val cryptoProvider: MessageEncryptor
        get() = acmStore

    /**
     * Blocks the calling thread until all boxes are loaded; the first box whose push sender id
     * passes the check wins.
     */
    override fun selectConfig(isRequestedSenderId: (String) -> Boolean): BoxRegistration? = runBlocking {
        // Boxes with a null sender id are skipped without calling the predicate. For example,
        // boxes with ids null, "a" and "b" and a predicate that accepts "b" select the third box.
        repositoryProvider.notificationRepository.loadAllBoxes()
            .firstOrNull { box -> box.pushMessageSenderId?.let { isRequestedSenderId(it) } ?: false }
            ?.toReceiverConfig()
    }

    override val softwareVersion: String?
        get() { return  "" }

    override fun storeConfig(udn: String, config: BoxRegistration) {
        // Cancels any pending configuration request before the new secret and sender id are
        // persisted for the udn.
        CloudMessagingWorker.Helper.stopWorker(context)
        repositoryProvider.notificationRepository.storeEncryptionSecret(
            udn,
            config.boxSenderId,
            config.encryptionSecret
        )
    }

    override val textCodec: SmartHomeCipher
        get() = senderIdStore

    private fun TelbeVia2.toReceiverConfig(): BoxRegistration? {
        // Both fields must be non-null and non-empty. For example, a secret "abc" with a null
        // sender id gives null, not a partial registration.
        if(!pushMessageEncryptionSecret.isNullOrEmpty() && !pushMessageSenderId.isNullOrEmpty()) {
            return BoxRegistration(pushMessageEncryptionSecret!!, pushMessageSenderId!!)
        }
        return null
    }
}
