package quadetix

import android.app.Application
import app.api.FingerprintStore
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.box.BoxServer

/**
 * Job B6 through the setup client: login with the box user and app registration on the box
 * stand-in. The setup asks port 49000 for the security port, so the stand-in runs on the box's
 * own ports. Its certificate is unknown at first (the login is refused with the certificate);
 * once pinned, as the app does on trust, the setup registers the app user and logs in as it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuadeTixClientTest {
    private val box = startOnBoxPorts()

    private class Pins : FingerprintStore {
        var current: Fingerprint? = null
        val pinned = mutableListOf<Fingerprint>()
        override fun getFingerprintType() = Fingerprint.Type.SHA1
        override fun setFingerprint(fingerprint: Fingerprint) {
            current = fingerprint
        }
        override fun getFingerprints(): List<Fingerprint> = pinned
        override fun getFingerprint() = current
    }

    @After
    fun stopBox() = box.stop()

    @Test
    fun setupBoxRegistersTheAppOnTheBox() {
        val client = QuadeTixClient()
        val details = QuadeTixClient.RegistrationDetails("Test phone", "test-phone-id", false)
        val pins = Pins()
        val refused = runCatching {
            client.setupBox(box.host(), box.user(), box.password(), details, pins, false)
        }.exceptionOrNull()
        val certificate = generateSequence(refused) { it.cause }.filterIsInstance<SslCertificateException>().first()
        pins.pinned.add(certificate.getFingerprints(Fingerprint.Type.SHA1).publicKeyFingerprint)

        val result = client.setupBox(box.host(), box.user(), box.password(), details, pins, false)

        assertNotNull(box.state().appRegistration(result.appRegistrationDetails.username))
        assertEquals(box.securePort(), result.securePort)
        assertEquals(pins.pinned.first().toString(), result.certificatePublicKeyFingerprint)
    }

    companion object {
        /** The box's fixed ports; another test run may hold them for a while. */
        fun startOnBoxPorts(): BoxServer {
            repeat(20) {
                try {
                    return BoxServer.start()
                } catch (e: java.net.BindException) {
                    Thread.sleep(3000)
                }
            }
            return BoxServer.start()
        }
    }
}
