/*
 * Drives a push message end to end through MessagingService. The test seals a payload with the box
 * secret via PushBackend, hands it to a freshly created service as a RemoteMessage, and records
 * what the push library passes to handleMessage. AcmSetup.init wires the callbacks before each
 * test, so selectConfig decides which sender ids are known and therefore which messages are
 * decrypted. QuietCallbacks supplies do-nothing defaults for every other callback, with
 * JweEncryptor doing the decryption.
 */
package de.zalriza.android.acm.services

import acm.callbacks.AcmCallbacks
import acm.callbacks.AnalyticsTracker
import acm.callbacks.Logger
import acm.callbacks.MessageEncryptor
import acm.callbacks.TextCodec
import acm.push.BoxRegistration
import acm.push.CallbackResult
import acm.push.DecryptedMessage
import org.robolectric.RuntimeEnvironment
import app.acm.AcmSetup
import app.crypto2.JweEncryptor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.push.PushBackend

/** A box push message reaches the app's MessagingService, is decrypted with the box's secret and handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingServiceTest {
    /**
     * Used both for sealing in boxMessage and in the registration that selectConfig returns;
     * decryption succeeds only because both sides use this same value.
     */
    private val secret = "box-encryption-secret"
    /**
     * Collects every handed-on message. JUnit builds a new test instance per test, so each test
     * starts with an empty list.
     */
    private val received = mutableListOf<DecryptedMessage>()

    private val callbacks = object : QuietCallbacks() {
        // The library passes in a predicate over sender ids. Only the one known id yields a
        // registration; any other gives null, and that message is never handed on.
        override fun selectConfig(isRequestedSenderId: (String) -> Boolean): BoxRegistration? =
            if (isRequestedSenderId("BOX-SENDER-0123456789")) BoxRegistration(secret, "BOX-SENDER-0123456789") else null
        override fun handleMessage(acmMessage: DecryptedMessage) { received.add(acmMessage) }
    }

    @Before
    fun setUp() {
        // Runs before every test so that the service created in deliver finds these callbacks.
        AcmSetup.init(RuntimeEnvironment.getApplication(), "sender", callbacks)
    }

    /** A message (event 109) of the box with this sender id, sealed with the box's secret as the box sends it. */
    private fun boxMessage(senderId: String, plaintext: String) =
        PushBackend.seal(secret, """{"enc":"A256GCM"}""", """{"v":"1","s":"$senderId","e":109}""", plaintext)

    private fun deliver(data: Map<String, String>) {
        // A new service is built per delivery and created through Robolectric's lifecycle, so
        // onCreate has run before the message arrives.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("box@fcm.googleapis.com").setData(data).build())
    }

    @Test
    fun boxMessageIsDecryptedAndHandedToTheApp() {
        deliver(boxMessage("BOX-SENDER-0123456789", """{"d":{"subject":"Hi"}}"""))

        assertEquals(1, received.size)
        // The event id 109 comes from the sealed header, not from the plaintext.
        assertEquals(109, received[0].eventId)
        assertEquals("BOX-SENDER-0123456789", received[0].boxIdentifier)
        // The decrypted plaintext is passed on as the same string that was sealed.
        assertEquals("""{"d":{"subject":"Hi"}}""", received[0].message)
    }

    @Test
    fun messageOfAnUnregisteredBoxIsDropped() {
        // The header names a sender id that selectConfig rejects, so no registration and no secret
        // is found.
        deliver(boxMessage("OTHER-BOX-9999999999", "{}"))

        assertTrue(received.isEmpty())
    }
}

/** The app's callbacks to the push library, doing nothing; a test overrides those it watches. */
internal open class QuietCallbacks : AcmCallbacks {
    override val localUdn = "test-agent"
    override val softwareVersion: String? = null
    override val logger = object : Logger {
        override fun logError(tag: String, message: String, throwable: Throwable?) {}
        override fun logWarning(tag: String, message: String) {}
        override fun logInfo(tag: String, message: String) {}
    }
    override val tracker = object : AnalyticsTracker {
        override fun trackEvent(category: String, action: String, label: String?) {}
    }
    /**
     * Decryption of the sealed test messages goes through this encryptor.
     */
    override val cryptoProvider: MessageEncryptor = JweEncryptor()
    /**
     * An identity codec that accepts every string, so text passes through unchanged.
     */
    override val textCodec = object : TextCodec {
        override fun encode(string: String) = string
        override fun decode(string: String) = string
        override fun isValid(string: String) = true
    }
    override fun getDeviceLogger(udn: String): BoxRegistration? = null
    override fun reportError(udn: String, exception: Exception) {}
    override fun onResultCode(resultCode: Int) {}
    /**
     * Returns null by default, so a subclass that does not override this registers no sender and
     * gets no messages.
     */
    override fun selectConfig(isRequestedSenderId: (String) -> Boolean): BoxRegistration? = null
    override fun storeConfig(udn: String, config: BoxRegistration) {}
    override fun createSession(udn: String, cryptAlgorithms: String, appAvmAddress: String, appAvmPasswordHash: String): CallbackResult? = null
    override fun handleMessage(acmMessage: DecryptedMessage) {}
    override fun reset() {}
}
