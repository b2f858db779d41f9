/*
 * Callback for passing a device, possibly null, up from a list row.
 */
package app.devicelist

import app.automation.SmartHomeDevice2

interface DeviceEventListener {
    fun onDeviceEvent(device: SmartHomeDevice2?)
}
