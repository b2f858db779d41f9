package app.dashboard.model

import app.model.base.BoxDevice

/**
 * Representation of device content events.
 */
interface DeviceContent : BoxEvent {
    /**
     * The device.
     */
    val device: BoxDevice
}
