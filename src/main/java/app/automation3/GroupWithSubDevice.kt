/*
 * Pairs a group row with the one sub-device whose uid equals the group id. It exposes the group as
 * the DeviceWrapper device and the sub-device as its info.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.DeviceWrapper
import app.automation2.Group2
import app.automation2.SubDevice

data class GroupWithSubDevice(
    @Embedded val group: Group2,
    @Relation(
        parentColumn = "id",
        entityColumn = "uid",
        entity = SubDevice::class
    ) val subDevice: SubDeviceWithUnits
) : DeviceWrapper {
    override val device: Group2
        get() = group

    override val info: SubDeviceWithUnits
        get() = subDevice
}
