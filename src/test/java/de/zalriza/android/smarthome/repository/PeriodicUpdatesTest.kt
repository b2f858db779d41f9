package de.zalriza.android.smarthome.repository

import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonPrimitive
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tileOf

/**
 * Job N2: once the dashboard has read the box, the app's periodic refresh (while the app is in the foreground)
 * reads it again, so a socket switched at the box shows switched on its tile. Boots the real app (its launcher
 * start creates the start-up providers: the process lifecycle the refresh follows); runs in a process of its own.
 */
@RunWith(RobolectricTestRunner::class)
class PeriodicUpdatesTest : PhoneWithBox() {
    @Test
    fun dashboardShowsWhatTheBoxReportsLater() {
        Device.joinWifi(app)
        StoredBox.store(app, box)
        val dashboard = StoredBox.openApp(app)
        val switch = { dashboard.tileOf("Living room socket")?.all()?.filterIsInstance<SwitchCompat>()?.single() }
        idleUntil(60, { "; the socket's tile did not show it off" }) { switch()?.isChecked == false }

        box.state().set("10000 0000001", "onOffInterface", "active", JsonPrimitive(true))
        idleUntil(60, { "; the periodic refresh did not show the socket on" }) { switch()?.isChecked == true }
    }
}
