/*
 * Declares a SubDeviceResultCallback that holds a DeviceUnits value.
 */
package diagnostics

import analytics.DeviceUnits
import callbacks.SubDeviceResultCallback

class UserMetadataHolder(private val userMetadata: DeviceUnits) : SubDeviceResultCallback
