/*
 * Runs each camera frame through an ML Kit scanner limited to QR codes. The first code found goes
 * to onSuccess, and any scanning error goes to onFailure. The frame is closed only after the
 * asynchronous scan task finishes, whether it succeeded or failed.
 */
package de.zalriza.android.avm_qr_code_scanner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeImageAnalyzer(
    private val onSuccess: (Barcode) -> Unit,
    private val onFailure: (Exception) -> Unit,
) : ImageAnalysis.Analyzer
{
    // Scanner options
    private val options: BarcodeScannerOptions = BarcodeScannerOptions
        .Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()

    // Scanner client
    private val scanner = BarcodeScanning.getClient(options)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let {
            // InputImage creation
            val image = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)

            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.firstOrNull()?.let(onSuccess)
                }
                .addOnFailureListener { exception ->
                    onFailure(exception)
                }
                .addOnCompleteListener {
                    // Closing in the complete listener lets CameraX deliver the next frame only
                    // after ML Kit is done reading this image. Closing it earlier would release
                    // the buffer while the scan is still using it.
                    imageProxy.close()
                }
        }
    }
}
