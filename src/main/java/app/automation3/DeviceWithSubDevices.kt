/*
 * Loads a device row with its sub-devices, which are matched by their deviceId against the device
 * id. Each sub-device is built as a full SubDeviceWithUnits, and components returns that same
 * list.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.HomeDevice
import app.automation2.Device2
import app.automation2.SubDevice

data class DeviceWithSubDevices(
    @Embedded override val device: Device2,
    @Relation(
        parentColumn = "id",
        entityColumn = "deviceId",
        entity = SubDevice::class
    ) val subDevices: List<SubDeviceWithUnits>
) : HomeDevice {
    override val components: List<SubDeviceWithUnits>
        get() = subDevices
}
