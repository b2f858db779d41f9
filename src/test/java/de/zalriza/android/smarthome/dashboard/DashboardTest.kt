package de.zalriza.android.smarthome.dashboard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.api.DeviceListener
import boxsearch.TelbeViaSearch
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.exceptions.SslCertificateException
import app.fingerprint.CertificateFingerprint
import de.zalriza.efa.api.models.Fingerprint
import fritz.client.FritzService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import quadetix.QuadeTixClient
import quadetix.QuadeTixClientTest
import stubs.box.BoxState
import stubs.device.Device
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The dashboard from the app's start (C1, C2): the box stand-in is found, set up and stored as the box
 * search and login do it; the launcher then opens the dashboard, which lists the stand-in's devices, and
 * the socket's tile switches the socket on the stand-in. The app sets up its process-wide parts once per
 * process (this test runs in a process of its own), so the jobs run in one test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class DashboardTest {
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

    private fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            ok = done()
        }
        assertTrue("timed out", ok)
    }

    /** The phone is on the box's Wi-Fi: the system reports the network to the callbacks the app registered. */
    private fun joinWifi() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).clearAllNetworks()
        val wifi = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI)
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).addNetwork(wifi, info)
        shadowOf(cm).setActiveNetworkInfo(info)
        shadowOf(cm).setNetworkCapabilities(wifi, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(cm).setLinkProperties(wifi, LinkProperties().apply {
            interfaceName = "wlan0"
            addLinkAddress(LinkAddress("192.168.178.20/24"))
        })
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(wifi) }
    }

    /** Finds the box by its address, logs in, sets it up and stores it, as the box search and login do. */
    private fun storeBox() {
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
    }

    /** Starts the app from its launcher and opens the screen it goes to. */
    private fun startApp(): Activity {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first-app-start", false).commit()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup()
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The dashboard tile that shows [name]. */
    private fun Activity.tileOf(name: String): View? = window.decorView.all()
        .firstOrNull { it.parent is RecyclerView && it.all().any { v -> v is TextView && v.text.toString() == name } }

    private fun socketIsOn() =
        BoxState.interfaces(box.state().unit("10000 0000001")).getAsJsonObject("onOffInterface").get("active").asBoolean

    @Test
    fun dashboardShowsTheBoxDevicesAndASwitchTileSwitchesTheSocket() {
        joinWifi()
        storeBox()
        val dashboard = startApp()
        assertEquals("de.zalriza.android.smarthome.dashboard.activities.DashboardActivity", dashboard.javaClass.name)

        // C1: the stand-in's devices are listed.
        idleUntil { dashboard.tileOf("Living room socket") != null && dashboard.tileOf("Bedroom thermostat") != null }

        // C2: the socket's switch, pressed as a finger does, switches the socket on the stand-in.
        val switch = dashboard.tileOf("Living room socket")!!.all().filterIsInstance<SwitchCompat>().single()
        assertTrue(!socketIsOn())
        switch.isPressed = true
        switch.performClick()
        idleUntil { socketIsOn() }
    }
}
