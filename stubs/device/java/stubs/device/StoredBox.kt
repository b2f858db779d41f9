// Test helper of the phone stand-in: the box search and login as the app runs them, ending with the box stored.
package stubs.device

import android.app.Application
import android.os.Looper
import app.api.DeviceListener
import app.automation.TelbeVia2
import app.fingerprint.CertificateFingerprint
import boxsearch.TelbeViaSearch
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.finder.UpnpDevice
import fritz.client.FritzService
import org.robolectric.Shadows.shadowOf
import quadetix.QuadeTixClient
import stubs.box.BoxServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

object StoredBox {
    /**
     * Finds the box stand-in by its address, logs in to it, sets it up and stores it, as the box search and
     * login do. Its certificate is unknown at first: the login is refused with it, the user trusts it (stored
     * as the certificate dialog stores it) and the login runs again. Returns the stored box.
     */
    @JvmStatic
    fun store(app: Application, box: BoxServer): TelbeVia2 {
        val found = CopyOnWriteArrayList<BoxInfo>()
        FritzService.getInstance().apply {
            setConfig(TelbeViaSearch())
            addListener(object : DeviceListener {
                override fun onBoxFound(box: BoxInfo) { found.add(box) }
                override fun onDeviceAdded(upnpDevice: UpnpDevice?) {}
                override fun onDeviceRemoved(upnpDevice: UpnpDevice?) {}
            })
            matchBoxes(TelbeViaSearch.searchTargets.toList(), listOf(box.host()))
        }
        idleUntil { found.isNotEmpty() }
        val info = found.first()
        val udn = info.internetGatewayDevices!!.first().udn!!
        val setup = {
            QuadeTixClient().setupBox(
                box.host(), box.user(), box.password(), QuadeTixClient.createRegistrationDetails(app),
                RepositoryProvider.getBoxConnection(udn), false
            )
        }
        val result = runCatching(setup).getOrElse { refused ->
            val certificate = generateSequence(refused) { it.cause }.filterIsInstance<SslCertificateException>().first()
            val fingerprints = certificate.getFingerprints(Fingerprint.Type.SHA1)
            val fingerprint = fingerprints.certificateFingerprint.toString()
            RepositoryProvider.storeCertificateFingerprint(udn, CertificateFingerprint(
                fingerprint, fingerprints.publicKeyFingerprint.toString(), fingerprint.chunked(2).joinToString(":").uppercase(), false
            ))
            setup()
        }
        val stored = RepositoryProvider.notificationRepository.registerBox(
            info, result.appRegistrationDetails, result.grantedPermissions, result.securePort,
            result.certificateFingerprint.orEmpty(), result.certificatePublicKeyFingerprint.orEmpty(),
            result.remoteAccessInfo
        )
        stored.observeForever {}
        idleUntil { stored.value != null }
        return stored.value!!
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        check(done()) { "timed out" }
    }
}
