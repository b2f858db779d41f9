/*
 * Activity that shows the QR scanner screen and returns the scanned Wi-Fi data to its caller. It
 * needs two string extras for the screen's messages and throws IllegalArgumentException in
 * onCreate if either is missing. A successful scan sets RESULT_OK with the data as extras and
 * finishes. A failed scan is only logged at debug level, and the activity stays open. The third
 * callback sets RESULT_CANCELED and finishes.
 */
package de.zalriza.android.avm_qr_code_scanner

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.logging2.Logging

class AvmQrCodeScannerCameraActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainMsgString = intent.getStringExtra("INTENT_EXTRA_MAIN_MSG_STRING") ?: throw IllegalArgumentException()
        val secondaryMsgString = intent.getStringExtra("INTENT_EXTRA_SECONDARY_MSG_STRING") ?: throw IllegalArgumentException()


        setContent {
            QrCodeScannerCameraScreen(
                mainMsgString,
                secondaryMsgString,
                { content ->
                    val resultIntent = buildResultIntent(content)
                    setResult(RESULT_OK, resultIntent)
                    // setResult comes before finish, so the caller receives the result when the
                    // activity closes.
                    finish()
                },
                { throwable ->
                    Logging.instance.debug(
                        "AvmQrCodeScannerCameraActivity",
                        "QR Code Scan Failed", throwable
                    )
                },
                {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            )
        }
    }

    /**
     * Extra keys differ from the field names: telbeViaPassword is returned as "fritz_box_password"
     * and articleNumber as "fritz_box_article_number", so callers must read these keys.
     */
    private fun buildResultIntent(avmQrCodeContent: WifiQrData): Intent {
        return Intent().apply {
            putExtra("wifi_type", avmQrCodeContent.wifiType)
            putExtra("wifi_ssid", avmQrCodeContent.wifiSsid)
            putExtra("wifi_password", avmQrCodeContent.wifiPassword)
            putExtra("fritz_box_password", avmQrCodeContent.telbeViaPassword)
            putExtra("fritz_box_article_number", avmQrCodeContent.articleNumber)
        }
    }

    companion object
}
