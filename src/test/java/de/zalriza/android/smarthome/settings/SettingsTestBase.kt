package de.zalriza.android.smarthome.settings

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.automation2.TelbeVia
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.device.Device
import kotlin.concurrent.thread

/**
 * The settings screen as the app opens it (Navigator.openSettings), with a box stored as the app stores it.
 * The app sets up its repositories and navigator once per process: each test class that starts it runs in a sandbox
 * of its own (its own instrumentedPackages), with one test.
 */
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
abstract class SettingsTestBase {

    companion object {
        @BeforeClass @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }

    /** The box stand-in on free ports; the stored box's address names its http port. */
    protected open fun startBox(): BoxServer = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())

    protected val box by lazy { startBox() }

    @After
    fun stopBox() = box.stop()

    protected val app get() = RuntimeEnvironment.getApplication()

    /** Stored off the main thread, as the app's database calls are. */
    protected fun storeBox(remoteAddress: String? = null) = thread { RepositoryProvider.database.firmwareDao.insert(
        TelbeVia(
            1, "udn-1", "Home gateway", "Gateway 7590", "7.57", "127.0.0.1:${box.httpPort()}", box.securePort(), null, null, null, true,
            false, remoteAddress, false, null, "5A:5A:5A:00:00:01", null, "", "app-device", false,
            null, null, null, null, null, false, true, null
        )
    ) }.join()

    /** The phone joins the box's Wi-Fi: the system reports the network to the callbacks the app registered. */
    protected fun joinWifi() {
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

    protected fun openSettings(): SettingsActivity {
        // Opened from a screen of the app, as the dashboard's menu does.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigatorProvider.getNavigator().openSettings(screen)
        val intent = shadowOf(screen).nextStartedActivity
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    protected fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    protected fun composeTexts(view: View): List<String> = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Clicks the innermost clickable Compose node that holds [text]. */
    protected fun composeClick(view: View, text: String) {
        val clickable = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.last { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
