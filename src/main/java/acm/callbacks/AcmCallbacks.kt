package acm.callbacks

import exceptions.NotImplementedException
import acm.push.BoxRegistration
import acm.push.CallbackResult
import acm.push.DecryptedMessage
import acm.push.RegisterResult

/**
 * This interface defines all callbacks needed by the acm
 */
public interface AcmCallbacks {

    public val localUdn: String

    /**
     * Returns the software version without any non numeric characters
     */
    public val softwareVersion: String?

    /**
     * User agent of the relay calls; the app hands its HTTP user agent in as localUdn.
     */
    public val userAgent: String?
        get() = localUdn

    public val appName: String?
        get() = null

    public val appVersion: String?
        get() = softwareVersion

    public val logger: Logger

    public val tracker: AnalyticsTracker

    /**
     * This and the next two defaults throw until overridden, so they are required whenever the
     * library runs in the mode named in the message.
     */
    public val senderIds: List<String>
        get() = throw NotImplementedException(
            "You are using ACM-lib in MFDN-Mode. Please implement the corresponding callbacks!",
        )

    public var clientSecret: String
        get() = ""
        set(value) {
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
    public fun selectConfig(isRequestedSenderId: (String) -> Boolean): BoxRegistration?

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
    ): CallbackResult?

    public val cryptoProvider: MessageEncryptor

    public fun handleMessage(acmMessage: DecryptedMessage)

    public val textCodec: TextCodec

    /**
     * Called when the registration session has ended or has been aborted.
     */
    public fun reset()
}
