package de.zalriza.android.smarthome.setup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.camera.view.PreviewView
import de.zalriza.efa.api.models.finder.BoxInfo
import fritz.client.DefaultUpnpDeviceListener
import fritz.client.FritzService
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.Camera
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all

/** The box search's set-up guide with its scanner open: the phone on the box's Wi-Fi, the search over, the guide's scan started. */
abstract class ScannerOpen : PhoneWithBox() {
    protected fun openScanner(): Activity {
        Camera.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val search = StoredBox.openApp(app)
        StoredBox.idleUntil(90) { !FritzService.getInstance().isRunning }
        Device.joinWifi(app)
        val setUp = app.getString(R.string.box_search_list_set_up_new_box)
        val shown = { search.window.decorView.all().filter { it.isShown } }
        StoredBox.idleUntil(120, { shown().map { (it as? TextView)?.text } }) { shown().any { (it as? TextView)?.text == setUp } }
        StoredBox.idleUntil(90) { !FritzService.getInstance().isRunning }
        // The set-up screens' animations loop for as long as they show: frames come as the clock moves, as on a phone.
        ShadowChoreographer.setPaused(true)
        generateSequence(shown().first { (it as? TextView)?.text == setUp }) { it.parent as? View }.first { it.isClickable }.performClick()
        StoredBox.tapNode(app.getString(R.string.box_search_connect_to_wifi_info_start_scan), search)
        StoredBox.idleUntil(shown = { StoredBox.composeTexts(search) }) { StoredBox.composeNodes(search); search.window.decorView.all().any { it is PreviewView } }
        return search
    }

    /** The camera sees the box's Wi-Fi QR code: the app asks the system to add the box's Wi-Fi (the request returned). */
    protected fun scanBoxCode(search: Activity): Intent {
        Camera.pointAtQrCode(search, "WIFI:T:WPA;S:Box Wi-Fi;P:wifi-key-1234;F:${box.password()};A:20002998;;")
        val started = mutableListOf<Intent>()
        StoredBox.idleUntil(shown = { started }) {
            generateSequence { shadowOf(search).nextStartedActivityForResult }.forEach { started.add(it.intent) }
            started.any { it.action == Settings.ACTION_WIFI_ADD_NETWORKS }
        }
        return started.single { it.action == Settings.ACTION_WIFI_ADD_NETWORKS }
    }

    protected fun shownTexts(search: Activity) = search.window.decorView.all().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }
}

/**
 * B4: on the box search's "set up a new box" path the camera scans the box's Wi-Fi QR code, and the app asks the
 * system to add the box's Wi-Fi (the add-networks screen of Android 11 and later) with the code's name and key; the
 * user's allowing it there lets the guide go on: the phone joins the box's Wi-Fi, another network, and the guide
 * searches there and finds the box.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeSetupTest : ScannerOpen() {
    @Test
    fun scannedBoxCodeSuggestsTheBoxWifi() {
        val search = openScanner()
        val request = scanBoxCode(search)
        val wifi = request.getParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, WifiNetworkSuggestion::class.java)!!.single()
        assertEquals("Box Wi-Fi" to "wifi-key-1234", wifi.ssid to wifi.passphrase)

        // The user allows the system's dialog: the phone saves the Wi-Fi, and the guide goes on from its waiting.
        val connecting = app.getString(R.string.process_qr_code_title)
        StoredBox.idleUntil(shown = { StoredBox.composeTexts(search) }) { connecting in StoredBox.composeTexts(search) }
        val found = CopyOnWriteArrayList<String>()
        FritzService.getInstance().addListener(object : DefaultUpnpDeviceListener() {
            override fun onBoxFound(box: BoxInfo?) { box?.let { found.add(it.host) } }
        })
        Device.addNetworks(search, request, true)
        StoredBox.idleUntil(60, { found }) { found.isNotEmpty() }
        StoredBox.idleUntil(shown = { StoredBox.composeTexts(search) }) { connecting !in StoredBox.composeTexts(search) }
        @Suppress("DEPRECATION")
        assertEquals(listOf("\"Box Wi-Fi\""), app.getSystemService(WifiManager::class.java).configuredNetworks.map { it.SSID })
        // The guide's end: it logs in to the box found with the code's box password and opens the dashboard.
        val started = mutableListOf<String?>()
        StoredBox.idleUntil(90, { started }) { generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it.component?.className) }; "de.zalriza.android.smarthome.dashboard.activities.DashboardActivity" in started }
    }
}

/** B4: the back key in the set-up guide goes where the guide's close buttons go: from its scanner to the guide, from the guide to the box list. */
@RunWith(RobolectricTestRunner::class)
class SetUpGuideBackTest : ScannerOpen() {
    @Test
    fun backKeyLeavesTheScannerThenTheGuide() {
        val search = openScanner()
        Device.pressBack(search.window.decorView)
        val startScan = app.getString(R.string.box_search_connect_to_wifi_info_start_scan)
        StoredBox.idleUntil(shown = { StoredBox.composeTexts(search) }) { startScan in StoredBox.composeTexts(search) }
        Device.pressBack(search.window.decorView)
        val setUp = app.getString(R.string.box_search_list_set_up_new_box)
        StoredBox.idleUntil(shown = { shownTexts(search) }) { setUp in shownTexts(search) }
        assertFalse(search.isFinishing)
    }
}

/** B4: the user denies the system's add-networks dialog: "No box found"; its "Search again" searches, and the list shows the box found. */
@RunWith(RobolectricTestRunner::class)
class NoBoxFoundSearchAgainTest : ScannerOpen() {
    @Test
    fun searchAgainFindsTheBox() {
        val search = openScanner()
        Device.addNetworks(search, scanBoxCode(search), false)
        val noBox = app.getString(R.string.box_search_error_no_box_title)
        StoredBox.idleUntil(shown = { shownTexts(search) }) { noBox in shownTexts(search) }
        val again = search.window.decorView.all().first { it.isShown && (it as? TextView)?.text == app.getString(R.string.box_search_error_retry) }
        generateSequence(again) { it.parent as? View }.first { it.isClickable }.performClick()
        val name = box.state().box("friendlyName")
        StoredBox.idleUntil(60, { shownTexts(search) }) { name in shownTexts(search) }
    }
}
