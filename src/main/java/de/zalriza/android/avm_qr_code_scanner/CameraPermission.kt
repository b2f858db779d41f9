/*
 * Runs the camera permission flow, driven by a MutableState that the caller owns. Whenever the
 * state value changes, LaunchedEffect runs its branch. DO_UPDATE checks the permission and either
 * sets GRANTED at once or launches the system request, whose result sets GRANTED or REVOKED.
 * GRANTED calls onCameraPermissionGranted, REVOKED opens the app's system settings page, and
 * UNKNOWN only logs. Setting the state to DO_UPDATE starts the flow.
 */
package de.zalriza.android.avm_qr_code_scanner

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.logging2.Logging

@Composable
fun CameraPermissionHandler(
    context: Context,
    cameraPermissionState: MutableState<CameraPermissionState>,
    onCameraPermissionGranted: () -> Unit
) {

    // Registered on every composition, before any effect can launch it; the result is written back
    // into the shared state, which restarts the effect.
    val launcherState = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            onPermissionResult(
                cameraPermissionState,
                it
            )
        })
    val state = cameraPermissionState.value
    // Keyed on the current value, so the block runs again only when the value changes; assigning
    // the same value again starts nothing.
    LaunchedEffect(state) {
        when (cameraPermissionState.value) {
            CameraPermissionState.GRANTED -> {
                Logging.instance.error("CameraPermissionHandler", "CameraPermissionState.GRANTED")
                onCameraPermissionGranted()
            }
            CameraPermissionState.DO_UPDATE -> {
                Logging.instance.error("CameraPermissionHandler", "CameraPermissionState.DO_UPDATE")
                checkCameraPermission(context, launcherState, {
                    Logging.instance.error("CameraPermissionHandler", "CameraPermissionState.GRANTED")
                    cameraPermissionState.value = CameraPermissionState.GRANTED
                })
            }
            CameraPermissionState.REVOKED -> {
                Logging.instance.error("CameraPermissionHandler", "CameraPermissionState.REVOKED")
                // Reached straight after a denied request, so one denial sends the user to the
                // settings page.
                openAppDetailsSettings(context)
            }
            CameraPermissionState.UNKNOWN -> {
                Logging.instance.error("CameraPermissionHandler", "CameraPermissionState.UNKNOWN")
            }
        }
    }
}

private fun onPermissionResult(
    cameraPermissionState: MutableState<CameraPermissionState>,
    isGranted: Boolean,
) {
    cameraPermissionState.value = if (isGranted) CameraPermissionState.GRANTED else CameraPermissionState.REVOKED
}

/**
 * Launches the request only when the permission is not already held; otherwise the grant path runs
 * synchronously without a dialog.
 */
private fun checkCameraPermission(context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>, onPermissionGranted: () -> Unit) {
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else {
        launcher.launch(Manifest.permission.CAMERA)
    }
}

private fun openAppDetailsSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The "package" URI with this app's package name points the settings screen at this app's own
    // details page.
    val uri = Uri.fromParts("package", context.packageName, null)
    intent.data = uri
    context.startActivity(intent)
}
