package de.zalriza.android.smarthome.dashboard

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.R
import fritz.client.FritzService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil

/**
 * The dashboard's menu (C5): its web entry opens the box's web page at the box's local address.
 * Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class DashboardMenuTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    companion object {
        @BeforeClass
        @JvmStatic
        fun phone() = Device.preparePhone()
    }

    @After
    fun stop() {
        FritzService.getInstance().stop()
        box.stop()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The shown menu entry with [title] in the popup windows, or null. */
    private fun entry(title: Int): TextView? {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }.flatMap { it.all() }
            .filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == app.getString(title) }
    }

    /** Taps a popup menu's entry as a finger does: its list hands the tap to the menu. */
    private fun tap(title: Int) {
        idleUntil { entry(title) != null }
        var row: View = entry(title)!!
        while (row.parent !is ListView) row = row.parent as View
        val list = row.parent as ListView
        list.performItemClick(row, list.getPositionForView(row), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun webEntryOpensTheBoxPageAtItsAddress() {
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app)
        val menu = dashboard.findViewById<View>(R.id.device_settings)

        // C5: the web entry opens the box's page at its local address.
        menu.performClick()
        tap(R.string.dashboard_menu_web)
        var opened: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("127.0.0.1", opened!!.data!!.host)
    }
}
