/*
 * Steps of the camera permission flow; DO_UPDATE starts a fresh check.
 */
package de.zalriza.android.avm_qr_code_scanner

enum class CameraPermissionState {
    GRANTED,
    REVOKED,
    DO_UPDATE,
    UNKNOWN
}
