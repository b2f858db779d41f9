/*
 * Runs a CameraX camera whose frames are analysed on one background thread, turns each detected
 * barcode's raw text into Wi-Fi QR data and reports either the parsed data or a failure through
 * the caller's two callbacks. The controller is bound to the given lifecycle at construction, so
 * the camera follows that owner's start and stop. The analyzer callback passes the barcode to
 * handleScanResult, which calls parseWifiContent and then exactly one callback. release() turns
 * the torch off, unbinds the camera, stops the executor and closes the scanner, so it belongs at
 * the end of the camera's use.
 */
package de.zalriza.android.avm_qr_code_scanner

import android.content.Context
import androidx.camera.core.TorchState
import androidx.camera.view.LifecycleCameraController
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.Executors

class AvmQrCodeScannerCamera(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    onScanSuccess: (WifiQrData) -> Unit,
    onScanFailed: (Throwable) -> Unit
) {

    val cameraController: LifecycleCameraController
    /**
     * Built from SCANNER_OPTIONS, which limit detection to the QR code format.
     */
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(SCANNER_OPTIONS)
    /**
     * One thread, so analysis results and the callbacks they trigger run one after another and off
     * the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        cameraController = LifecycleCameraController(context)
        cameraController.setImageAnalysisAnalyzer(
            executor,
            BarcodeImageAnalyzer({ barcode ->
                AvmQrCodeScannerCamera.handleScanResult(
                    this,
                    onScanSuccess,
                    onScanFailed,
                    barcode
                )
            }, { exception -> reportScanError(onScanFailed, exception) })
        )
        cameraController.bindToLifecycle(lifecycleOwner)
    }

    private fun parseWifiContent(rawString: String?) : WifiQrData {

        if (rawString == null) return WifiQrData()

        // Example: "WIFI:T:WPA;S:Home;P:a:b;;" becomes T=WPA, S=Home, P=a:b, because limit 2 keeps
        // later colons in the value. Empty pieces such as "" split into one part and are dropped.
        // For a repeated key, toMap keeps the last value.
        return rawString.trim()
            .removePrefix("WIFI:")
                .split(";")
            .mapNotNull { it.split(":", limit = 2)
                .takeIf { list -> list.size == 2 }?.let { list -> list[0] to list[1] } }
            .toMap()
            .run {
                // Missing or blank values both become null.
                fun getOrNull(key: String) = this[key]?.takeIf { it.isNotBlank() }

                WifiQrData(
                    getOrNull("T"), //Wifi Type
                    getOrNull("S"), //Wifi SSID
                    getOrNull("P"), //Wifi Password
                    getOrNull("F"), //TelbeVia access password
                    getOrNull("A") //TelbeVia article number
                )

            }

    }

    private fun setTorchEnabled(value: Boolean){
        this.cameraController.enableTorch(value)
    }

    fun release(){

        setTorchEnabled(false)
        cameraController.unbind()
        executor.shutdown()
        scanner.close()
    }

    fun toggleTorch(){
        // torchState is observed state whose value can be null; null falls to the else branch and
        // turns the torch off.
        val mode = this.cameraController.torchState.value
        if (mode == TorchState.OFF) {
            setTorchEnabled(true)
        } else {
            setTorchEnabled(false)
        }
    }

    class QrCodeContentNotRecognizedException(message: String) : Exception(message)

    companion object {

        private val SCANNER_OPTIONS: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()

        /**
         * Lives in the companion, so it takes the camera instance explicitly in order to reach the
         * private parser.
         */
        private fun handleScanResult(
            context: AvmQrCodeScannerCamera,
            onScanSuccess: (WifiQrData) -> Unit,
            onScanFailed: (Throwable) -> Unit,
            barcode: Barcode?
        ) {
            // A null barcode is ignored and neither callback is invoked.
            if(barcode == null) return

            val wifiContent = context.parseWifiContent(barcode.rawValue)

            // Content that fails hasValidWifi goes to onScanFailed as
            // QrCodeContentNotRecognizedException, not to onScanSuccess.
            if(!wifiContent.hasValidWifi){
                onScanFailed(QrCodeContentNotRecognizedException("All fields of scanned QR-Code are null."))
            } else {
                onScanSuccess(wifiContent)
            }
        }

        private fun reportScanError(onScanFailed: (Throwable) -> Unit, exception: Exception) {
            onScanFailed(exception)
        }
    }

}
