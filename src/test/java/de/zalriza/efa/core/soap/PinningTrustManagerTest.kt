package de.zalriza.efa.core.soap

import app.api.FingerprintStore
import common.ExceptionUtils
import core.DefaultLogger
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.box.BoxServer
import stubs.box.BoxState

/**
 * Certificate pinning of the box clients against the box stand-in's self-signed certificate:
 * refused (SslCertificateException, nothing stored) until the user trusts its public key, then
 * accepted and the certificate fingerprint stored for the box.
 */
class PinningTrustManagerTest {
    /**
     * Ports of 0 let BoxServer pick free ports, so this test does not need the box's fixed ports.
     */
    private val box = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())

    /**
     * The test fills pins before the second handshake and reads back stored after it.
     */
    private class Store : FingerprintStore {
        var stored: Fingerprint? = null
        val pins = mutableListOf<Fingerprint>()
        override fun getFingerprintType() = Fingerprint.Type.SHA1
        override fun setFingerprint(fingerprint: Fingerprint?) {
            stored = fingerprint
        }
        override fun getFingerprints(): List<Fingerprint> = pins
        override fun getFingerprint(): Fingerprint? = stored
    }

    @After
    fun stopBox() = box.stop()

    private fun handshake(store: Store) {
        val context = SSLContext.getInstance("TLS")
        // Null key managers and a null random source take the JDK defaults; use closes the socket
        // once the handshake ends.
        context.init(null, arrayOf(PinningTrustManager("127.0.0.1", store, DefaultLogger())), null)
        (context.socketFactory.createSocket("127.0.0.1", box.tlsPort()) as SSLSocket).use { it.startHandshake() }
    }

    @Test
    fun boxCertificateIsRefusedUntilItsKeyIsPinned() {
        val store = Store()
        val refused = try {
            handshake(store)
            null
        } catch (e: SSLException) {
            // The refusal reaches the test wrapped in an SSLException, so the cause chain is
            // searched; the result is null if no SslCertificateException is found.
            ExceptionUtils.findCause(e, SslCertificateException::class.java)
        }
        assertNotNull(refused)
        assertNull(store.stored)

        // Only the public key fingerprint is pinned, yet the stored value is expected to be the
        // leaf certificate's SHA1 fingerprint.
        store.pins.add(refused!!.getFingerprints(Fingerprint.Type.SHA1).publicKeyFingerprint)
        handshake(store)
        assertEquals(Fingerprint(refused.leafCertificate, Fingerprint.Type.SHA1), store.stored)
    }
}
