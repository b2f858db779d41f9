package de.zalriza.android.smarthome.dashboard

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import app.api.DeviceListener
import boxsearch.TelbeViaSearch
import de.zalriza.android.smarthome.repository.RepositoryProvider
import fritz.client.FritzService
import de.zalriza.efa.api.models.finder.BoxInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quadetix.QuadeTixClient
import quadetix.QuadeTixClientTest
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.keystore.AndroidKeyStoreProvider
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The dashboard (C1, C2) from the app's start: the box stand-in is found and set up, and the box is
 * stored as the box search does it; then the launcher opens the dashboard, which lists the
 * stand-in's devices and switches its socket from the tile.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var box: BoxServer

    companion object {
        /** The phone's key store, which the app's database key needs, before Robolectric creates the app. */
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = AndroidKeyStoreProvider.install()
    }

    @Before
    fun startBox() {
        box = QuadeTixClientTest.startOnBoxPorts()
    }

    @After
    fun stop() {
        FritzService.getInstance().stop()
        box.stop()
        // The app sets its navigator once per process; the next test's app sets it again.
        val provider = Class.forName("de.zalriza.android.smarthome.utils.NavigatorProvider")
        provider.getDeclaredField("navigatorImpl").apply { isAccessible = true }.set(null, null)
    }

    private fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("timed out", done())
    }

    /** Finds the box by its address, sets it up and stores it, as the box search and login do. */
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
        val result = QuadeTixClient().setupBox(
            box.host(), box.user(), box.password(), QuadeTixClient.createRegistrationDetails(app),
            RepositoryProvider.getBoxConnection(udn), true
        )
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

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun Activity.tileOf(name: String): View? = window.decorView.all()
        .firstOrNull { it.parent is androidx.recyclerview.widget.RecyclerView && it.all().any { v -> v is TextView && v.text.toString() == name } }

    @Test
    fun dashboardShowsTheBoxDevices() {
        storeBox()
        val dashboard = startApp()
        assertEquals("de.zalriza.android.smarthome.dashboard.activities.DashboardActivity", dashboard.javaClass.name)
        idleUntil { dashboard.tileOf("Living room socket") != null && dashboard.tileOf("Bedroom thermostat") != null }
    }

    @Test
    fun switchTileSwitchesTheSocket() {
        storeBox()
        val dashboard = startApp()
        idleUntil { dashboard.tileOf("Living room socket") != null }
        dashboard.tileOf("Living room socket")!!.all().filterIsInstance<SwitchCompat>().single().performClick()
        idleUntil {
            BoxState.interfaces(box.state().unit("10000 0000001")).getAsJsonObject("onOffInterface").get("active").asBoolean
        }
    }
}
