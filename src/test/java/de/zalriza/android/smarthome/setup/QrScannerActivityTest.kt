package de.zalriza.android.smarthome.setup

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.camera.view.PreviewView
import de.zalriza.android.avm_qr_code_scanner.AvmQrCodeScannerCameraActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.Camera
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.all

/** B5: the QR scanner screen, started for a result with its two messages, hands back what the scanned box code holds (frames without a code before it). */
@RunWith(RobolectricTestRunner::class)
class QrScannerActivityTest {
    @Test
    fun scannedCodeIsHandedBack() {
        val scanner = openScanner()

        // A frame without a code (the camera not yet on the sticker) leaves the scanner scanning.
        Camera.pointAtQrCode(scanner, null)
        var rounds = 0
        StoredBox.idleUntil { ++rounds > 10 }
        check(!scanner.isFinishing)
        Camera.pointAtQrCode(scanner, "WIFI:T:WPA;S:Box Wi-Fi;P:wifi-key-1234;F:box-password;A:20002998;;")
        StoredBox.idleUntil { scanner.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        val result = shadowOf(scanner).resultIntent
        assertEquals(
            listOf("WPA", "Box Wi-Fi", "wifi-key-1234", "box-password", "20002998"),
            listOf("wifi_type", "wifi_ssid", "wifi_password", "fritz_box_password", "fritz_box_article_number").map { result.getStringExtra(it) }
        )
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }
}

/** The scanner screen, started for a result with its two messages, once it shows its camera view. */
private fun openScanner(): AvmQrCodeScannerCameraActivity {
    Device.startProviders(RuntimeEnvironment.getApplication())
    Camera.install()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    val start = Intent().putExtra("INTENT_EXTRA_MAIN_MSG_STRING", "Scan the code").putExtra("INTENT_EXTRA_SECONDARY_MSG_STRING", "on the box")
    val scanner = Robolectric.buildActivity(AvmQrCodeScannerCameraActivity::class.java, start).setup().get()
    StoredBox.idleUntil { StoredBox.composeNodes(scanner); scanner.window.decorView.all().any { it is PreviewView } }
    return scanner
}

/** B5: a Wi-Fi key with colons in it is handed back whole. */
@RunWith(RobolectricTestRunner::class)
class QrScannerWifiKeyTest {
    @Test
    fun wifiKeyWithColonsIsHandedBackWhole() {
        val scanner = openScanner()

        Camera.pointAtQrCode(scanner, "WIFI:T:WPA;S:Box Wi-Fi;P:wifi:key:1234;F:box-password;A:20002998;;")
        StoredBox.idleUntil { scanner.isFinishing }
        assertEquals("wifi:key:1234", shadowOf(scanner).resultIntent.getStringExtra("wifi_password"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }
}
