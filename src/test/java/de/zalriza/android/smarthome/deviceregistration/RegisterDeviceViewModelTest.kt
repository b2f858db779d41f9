package de.zalriza.android.smarthome.deviceregistration

import android.app.Application
import android.os.Looper
import app.api.DeviceListener
import app.devicemodel.FD100Model
import app.devicemodel.InstallationState
import boxsearch.TelbeViaSearch
import app.fingerprint.CertificateFingerprint
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.Fingerprint
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.efa.api.models.finder.BoxInfo
import fritz.client.FritzService
import stubs.box.BoxServer
import stubs.device.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClient
import quadetix.QuadeTixClientTest
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * F2, the pairing run of the registration wizard against the box stand-in: the wizard's view model
 * starts the box's device search, polls the pairing state while it runs, and ends in Success with
 * the new device's AIN, which the box now lists. Boots the real app (runs in a process of its own);
 * the phone's key store and default exception handler are there before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class RegisterDeviceViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    companion object {
        /** The phone as it is before the app starts (key store, default exception handler). */
        @BeforeClass
        @JvmStatic
        fun phone() = Device.preparePhone()
    }

    @After
    fun stop() {
        FritzService.getInstance().stop()
        box.stop()
    }

    @Test
    fun pairingEndsWithTheNewDeviceOnTheBox() {
        val boxId = storeBox(app, box)
        val viewModel = DeviceRegistrationViewModelFactory(boxId, RepositoryProvider)
            .create(RegisterDeviceViewModel::class.java)
        val states = CopyOnWriteArrayList<InstallationState>()
        viewModel.registrationState.observeForever { if (it != null) states.add(it) }

        viewModel.selectDeviceModel(FD100Model())
        viewModel.startRegistration()
        idleUntil { states.lastOrNull() == InstallationState.Cancelled }
        viewModel.checkRegistrationStatePeriodically()
        idleUntil { states.lastOrNull() is InstallationState.Success }

        val ain = (states.last() as InstallationState.Success).latestAin
        assertEquals("10000 0000005", ain)
        assertEquals("New socket", box.state().unit(ain).get("name").asString)
    }
}

/** Runs the main looper until [done] holds (30 s at most). */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    assertTrue("timed out", done())
}

/**
 * Finds the box stand-in by its address, logs in to it (trusting its certificate as the certificate
 * dialog stores it), sets it up and stores it, as the box search and login do; returns its id.
 */
internal fun storeBox(app: Application, box: BoxServer): Long {
    val found = CopyOnWriteArrayList<BoxInfo>()
    FritzService.getInstance().apply {
        setConfig(TelbeViaSearch())
        addListener(object : DeviceListener {
            override fun onBoxFound(box: BoxInfo) { found.add(box) }
            override fun onDeviceAdded(upnpDevice: de.zalriza.efa.api.models.finder.UpnpDevice?) {}
            override fun onDeviceRemoved(upnpDevice: de.zalriza.efa.api.models.finder.UpnpDevice?) {}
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
    // The box's certificate is unknown: the login is refused with it, the user trusts it (stored as
    // the certificate dialog stores it) and the login runs again.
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
    return stored.value!!.id
}
