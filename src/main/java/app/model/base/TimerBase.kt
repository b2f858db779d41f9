/*
 * Ties an entity to a sub-device id and a schedule type.
 */
package app.model.base

import app.automation.DeviceEntry

interface TimerBase : Entity {
    val subDeviceId: String
    val schedule: DeviceEntry.DeviceType2
}
