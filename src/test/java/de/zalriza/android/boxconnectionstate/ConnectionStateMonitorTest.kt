package de.zalriza.android.boxconnectionstate

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import kotlinx.coroutines.CoroutineExceptionHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.box.BoxServer
import stubs.box.BoxState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import stubs.device.Device
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.CopyOnWriteArrayList

/** Job N1: when the phone joins a Wi-Fi network, the monitor finds the box on the LAN (box stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class ConnectionStateMonitorTest {
    /** The host JVM has no per-network name lookup: a network's connections go out through the host's one network. */
    @Implements(Network::class)
    class HostNetwork : ShadowNetwork() {
        @Implementation
        fun openConnection(url: URL): URLConnection = url.openConnection()
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())
    private val boxStates = CopyOnWriteArrayList<BoxConnectionState>()
    private val clientStates = CopyOnWriteArrayList<ClientConnectionState>()

    private val callbacks = object : ConnectionStateMonitor.ConnectionStateCallbacks {
        override fun onBoxConnectionStateChanged(newState: BoxConnectionState) { boxStates.add(newState) }
        override fun onClientConnectionStateChanged(newState: ClientConnectionState) { clientStates.add(newState) }
        override fun checkBoxWanConnectivity(macA: String) = false
        override fun onBoxMigrationDetected(macA: String, newBoxUdn: String) {}
        override fun getSessionId() = ""
        override fun log(tag: String, message: String, throwable: Throwable?) {}
        override fun logError(tag: String, message: String, throwable: Throwable?) {}
        override fun logWarning(tag: String, message: String, throwable: Throwable?) {}
    }

    @After
    fun tearDown() {
        box.stop()
    }

    @Test
    fun joiningTheBoxWifiFindsTheBoxOnTheLan() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).clearAllNetworks()
        // The box's address with the stand-in's port (the monitor reads its box info over plain http).
        val telbeVia = TelbeVia("uuid-box", null, "5A:5A:5A:00:00:01", "127.0.0.1:${box.httpPort()}")
        val monitor = ConnectionStateMonitor(
            app, mutableSetOf(telbeVia), callbacks, MonitorNetworkScope(CoroutineExceptionHandler { _, e -> e.printStackTrace() }),
        )

        // The system reports the new Wi-Fi network to the callbacks the app registered.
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

        StoredBox.idleUntil(20) { boxStates.isNotEmpty() }
        monitor.close()

        assertEquals(listOf(BoxConnectionState.Lan("5A:5A:5A:00:00:01")), boxStates.toList())
        assertTrue(clientStates.last() is ClientConnectionState.Lan)
    }
}

/**
 * N1, box replacement: a new box took the stored box's place (another MAC; its description names the stored box's UDN
 * as its origin). On the home network the app's detection finds the new box at the address and moves the stored box
 * over to it. The phone joins by cable (Ethernet): Robolectric's active network stays its mobile data beside a joined
 * Wi-Fi, and a phone that is not on the home network doesn't look for a replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class BoxReplacementTest : RepositoriesWithBox() {
    @Test
    fun theNewBoxAtTheAddressTakesTheStoredBoxOver() {
        val udn = "uuid:75802409-bccb-40e7-8e6c-5a5a5a000002"
        box.state().section("box").apply { addProperty("udn", udn); addProperty("serial", "5A5A5A000002") }
        Device.joinEthernet(app)
        StoredBox.idleUntil(60, { "the stored box was not moved to the new box" }) {
            RepositoryProvider.notificationRepository.getBoxByUdn(udn)?.id == boxId
        }
    }
}
