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
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A box push message reaches the app's MessagingService, is decrypted with the box's secret and handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingServiceTest {
    private val secret = "box-encryption-secret"
    private val received = mutableListOf<DecryptedMessage>()

    private val callbacks = object : AcmCallbacks {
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
        override val cryptoProvider: MessageEncryptor = JweEncryptor()
        override val textCodec = object : TextCodec {
            override fun encode(string: String) = string
            override fun decode(string: String) = string
            override fun isValid(string: String) = true
        }
        override fun getDeviceLogger(udn: String): BoxRegistration? = null
        override fun reportError(udn: String, exception: Exception) {}
        override fun onResultCode(resultCode: Int) {}
        override fun selectConfig(isRequestedSenderId: (String) -> Boolean): BoxRegistration? =
            if (isRequestedSenderId("BOX-SENDER-0123456789")) BoxRegistration(secret, "BOX-SENDER-0123456789") else null
        override fun storeConfig(udn: String, config: BoxRegistration) {}
        override fun createSession(udn: String, cryptAlgorithms: String, appAvmAddress: String, appAvmPasswordHash: String): CallbackResult? = null
        override fun handleMessage(acmMessage: DecryptedMessage) { received.add(acmMessage) }
        override fun reset() {}
    }

    @Before
    fun setUp() {
        AcmSetup.init(RuntimeEnvironment.getApplication(), "sender", callbacks)
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun boxMessage(senderId: String, eventId: Int, plaintext: String): Map<String, String> {
        val protected = b64("""{"enc":"A256GCM"}""".toByteArray())
        val aad = b64("""{"v":"1","s":"$senderId","e":$eventId}""".toByteArray())
        val iv = ByteArray(12) { it.toByte() }
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher.updateAAD("$protected.$aad".toByteArray())
        val sealed = cipher.doFinal(plaintext.toByteArray())
        return mapOf(
            "protected" to protected, "aad" to aad, "iv" to b64(iv),
            "ciphertext" to b64(sealed.copyOfRange(0, sealed.size - 16)),
            "tag" to b64(sealed.copyOfRange(sealed.size - 16, sealed.size)),
        )
    }

    private fun deliver(data: Map<String, String>) {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("box@fcm.googleapis.com").setData(data).build())
    }

    @Test
    fun boxMessageIsDecryptedAndHandedToTheApp() {
        deliver(boxMessage("BOX-SENDER-0123456789", 109, """{"d":{"subject":"Hi"}}"""))

        assertEquals(1, received.size)
        assertEquals(109, received[0].eventId)
        assertEquals("BOX-SENDER-0123456789", received[0].boxIdentifier)
        assertEquals("""{"d":{"subject":"Hi"}}""", received[0].message)
    }

    @Test
    fun messageOfAnUnregisteredBoxIsDropped() {
        deliver(boxMessage("OTHER-BOX-9999999999", 109, "{}"))

        assertTrue(received.isEmpty())
    }
}
