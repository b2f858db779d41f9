/*
 * Chooses one of three onboarding screens from the scan step that BoxSearchViewModel exposes,
 * collected with lifecycle awareness so each change triggers recomposition. The Wi-Fi step offers
 * a scan button; pressing it records tracking and asks the view model to move to the QR scan step.
 * The scanner reports success, failure and cancel to tracking helpers: success passes the scanned
 * data on to the caller, and cancel moves back to the Wi-Fi step. The processing step hands off to
 * ProcessQrCodeScan together with the completion callback.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchViewModel
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchViewModel.ScanStep
import de.zalriza.android.avm_qr_code_scanner.QrCodeScannerCameraScreen
import de.zalriza.android.avm_qr_code_scanner.WifiQrData
import res.BoxSearchStrings
import app.logging2.Logging
import app.tracking.InitialQuadeTixTracker

/**
 * Shows the onboarding screen that belongs to the current scan step.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OnboardingScreen(
    boxSearchViewModel: BoxSearchViewModel,
    onboardingViewModel: OnboardingViewModel,
    onQrCodeScanned: (WifiQrData) -> Unit,
    onOpenWifiSettings: () -> Unit,
    onClose: () -> Unit,
    onAnimationsCompleted: () -> Unit,
) {
    val scanStepState = boxSearchViewModel.scanStep.collectAsStateWithLifecycle()
    val context = LocalContext.current

    when (screenState(scanStepState)) {
        ScanStep.CONNECT_TO_WIFI -> {
            // This call sits in the composition body, so it runs again on every recomposition
            // while this step is shown, not only once when the step is entered.
            onboardingViewModel.resetToQrCodeStep()
            ConnectToWiFiInfoScreen(
                onStartScan = { startScan(boxSearchViewModel) },
                onOpenWifiSettings = onOpenWifiSettings,
                onClose = onClose
            )
        }

        ScanStep.QR_CODE_SCAN -> {
            val description = context.getString(BoxSearchStrings.qrCodeScanTitle)
            val title = context.getString(BoxSearchStrings.qrCodeScanDescription)

            // The string fetched from the scan-title resource fills the main instruction text, and
            // the one from the scan-description resource fills the secondary text.
            QrCodeScannerCameraScreen(
                instructionsMainTxt = description,
                instructionsSecondaryTxt = title,
                onScanSuccess = { avmQrCodeContent -> handleQrCodeScanned(onQrCodeScanned, avmQrCodeContent) },
                onScanFailed = ::onScanError,
                onScanCanceled = { onScanClosed(boxSearchViewModel) }
            )
        }

        ScanStep.PROCESS_QR_CODE_DATA -> {
            // Like the reset above, this log line runs on every recomposition of this step.
            Logging.error("OnboardingScreen", "onStartProcessing")
            ProcessQrCodeScan(onboardingViewModel, onAnimationsCompleted)
        }
    }
}

private fun screenState(scanStepState: State<ScanStep>): ScanStep = scanStepState.value

private fun startScan(boxSearchViewModel: BoxSearchViewModel) {
    Logging.error("OnboardingScreen", "onStartScan")
    InitialQuadeTixTracker.trackQrScanStarted()

    // Transition to the qr code scan step
    boxSearchViewModel.navigateToQrCodeScan()
}

private fun handleQrCodeScanned(callback: (WifiQrData) -> Unit, avmQrCodeContent: WifiQrData) {
    // The article number fills both of the last two tracking arguments.
    InitialQuadeTixTracker.trackQrScanSuccess(
        avmQrCodeContent.wifiSsid,
        avmQrCodeContent.wifiPassword,
        avmQrCodeContent.telbeViaPassword,
        avmQrCodeContent.articleNumber,
        avmQrCodeContent.articleNumber
    )

    // The scan data is tracked before the caller's callback runs, so the event is recorded
    // whatever the callback then does.
    callback(avmQrCodeContent)
}

/**
 * The throwable is never inspected, so every kind of scan failure produces the same tracking
 * event.
 */
private fun onScanError(throwable: Throwable) {
    InitialQuadeTixTracker.trackQrScanFailed()
}

private fun onScanClosed(boxSearchViewModel: BoxSearchViewModel) {
    // The abort is tracked before navigating, so a cancelled scan is recorded even though the user
    // lands back on the Wi-Fi step.
    InitialQuadeTixTracker.trackQrScanAborted()

    // Return to the connect-to-wifi step
    boxSearchViewModel.navigateToConnectToWifi()
}
