package acm.callbacks

import exceptions.NotImplementedException
import kotlin.jvm.functions.Function1 as Callback
import model.BoxRegistration
import model.CallbackResult
import model.DecryptedMessage
import model.RegisterResult

/**
 * This interface defines all callbacks needed by the acm
 */
public interface AcmCallbacks {

    public fun getClientSecret(): String

    public fun getLocalUdn(): String

    /**
     * Returns the software version without any non numeric characters
     */
    public fun getSoftwareVersion(): String

    public fun getLogger(): Logger

    public fun getTracker(): AnalyticsTracker

    /**
     * This and the next two defaults throw until overridden, so they are required whenever the
     * library runs in the mode named in the message.
     */
    public fun getSenderIds(): List<String> {
        throw NotImplementedException(
            "You are using ACM-lib in MFDN-Mode. Please implement the corresponding callbacks!",
        )
    }

    public fun setClientSecret(clientSecret: String) {
        throw NotImplementedException(
            "You are using ACM-lib in MFDN-Mode. Please implement the corresponding callbacks!",
        )
    }

    public fun onResponse(
        response: RegisterResult,
        cached: Boolean,
    ) {
        throw NotImplementedException(
            "You are using ACM-lib in MFDN-Mode. Please implement the corresponding callbacks!",
        )
    }

    /**
     * Returns null when no registration exists for the udn.
     */
    public fun getDeviceLogger(udn: String): BoxRegistration?

    public fun reportError(
        udn: String,
        exception: Exception,
    )

    public fun onResultCode(resultCode: Int)

    /**
     * The callback lets the implementation test each candidate sender ID, and a registration must
     * always be returned.
     */
    public fun selectConfig(isRequestedSenderId: Callback<String, Boolean>): BoxRegistration

    public fun storeConfig(
        udn: String,
        config: BoxRegistration,
    )

    /**
     * The password is passed as a hash, never in plain text. The outcome is reported through the
     * returned CallbackResult.
     */
    public fun createSession(
        udn: String,
        cryptAlgorithms: String,
        appAvmAddress: String,
        appAvmPasswordHash: String,
    ): CallbackResult

    public fun getCryptoProvider(): MessageEncryptor

    public fun handleMessage(acmMessage: DecryptedMessage)

    public fun getTextCodec(): TextCodec

    /**
     * Called when the registration session has ended or has been aborted.
     */
    public fun reset()
}
