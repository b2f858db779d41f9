/*
 * Boots the app into its box search under Robolectric and follows what the screen shows through
 * the texts of its visible TextViews. One test puts the phone on a Wi-Fi, waits for the search
 * list, then disables Wi-Fi and drops every Wi-Fi network from the shadow ConnectivityManager
 * until the no-Wi-Fi title and text appear. The other opens the search without any Wi-Fi and waits
 * for the same screen. Each class prepares the phone once, before its tests.
 */
package de.zalriza.android.adc.boxsearch

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.widget.TextView
import de.zalriza.android.smarthome.R
import fritz.client.FritzService
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.all

/** B8: the phone leaves the Wi-Fi while the box search shows its list: the search's error screen says so. */
@RunWith(RobolectricTestRunner::class)
class BoxSearchErrorScreenTest {
    @Test
    fun wifiTurnedOffShowsTheErrorScreen() {
        val app = RuntimeEnvironment.getApplication()
        val search = StoredBox.openApp(app)
        // Waits, with a limit of 90, until the FritzService has stopped running, and only then
        // joins the Wi-Fi.
        StoredBox.idleUntil(90) { !FritzService.getInstance().isRunning }
        Device.joinWifi(app)
        // Recomputed on each call from the whole view tree, so every check sees the current
        // screen; it is also passed to idleUntil next to the condition.
        val texts = { search.window.decorView.all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        StoredBox.idleUntil(120, texts) { texts().contains(app.getString(R.string.box_search_list_enter_address)) }

        val cm = app.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java).setWifiEnabled(false)
        // Only networks with the Wi-Fi transport are removed, so other networks such as mobile
        // data stay.
        for (network in cm.allNetworks.filter { cm.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }) {
            shadowOf(cm).removeNetwork(network)
            // Each registered callback is told onLost here; toList takes a copy first so that a
            // callback unregistering during the loop does not disturb the iteration.
            shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(network) }
        }
        StoredBox.idleUntil(60, texts) {
            texts().containsAll(listOf(app.getString(R.string.box_search_error_no_wifi_title), app.getString(R.string.box_search_error_no_wifi_text)))
        }
    }

    companion object {
        /**
         * Runs once per class, before any of its tests.
         */
        @BeforeClass
        @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }
}

/** B1: the box search opened off Wi-Fi says so (its no-Wi-Fi screen) until the phone is on a Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class BoxSearchOffWifiTest {
    @Test
    fun offWifiTheSearchShowsTheNoWifiScreen() {
        val app = RuntimeEnvironment.getApplication()
        val search = StoredBox.openApp(app)
        val texts = { search.window.decorView.all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        StoredBox.idleUntil(60, texts) {
            texts().containsAll(listOf(app.getString(R.string.box_search_error_no_wifi_title), app.getString(R.string.box_search_error_no_wifi_text)))
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }
}
