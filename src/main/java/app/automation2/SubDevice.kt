/*
 * Room entity for a smart home device row, exposed through DeviceEntry. Several interface
 * properties read columns with different names, and units is kept only in memory.
 */
package app.automation2

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.automation.DeviceEntry
import app.automation.DeviceEntry.DeviceType2
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

@Entity(tableName = "smart_home_devices")
data class SubDevice(
    @PrimaryKey
    override val id: String,
    val etsiId: Int?,
    private val parentDeviceId: String?,
    private val parentGroupId: String?,
    override val groupId:String?,
    var friendlyName: String,
    val functionBitmask: Int?,
    override val type: DeviceType2,
    private val isConnected: Boolean?,
) : DeviceEntry {
    companion object {}
    /**
     * firmware returns the parentGroupId column and vendorName returns parentDeviceId, so
     * DeviceEntry callers see those stored values under these names.
     */
    override val firmware: String?
        get()=parentGroupId
    override val isPresent: Boolean?
        get() = isConnected
    override val vendorName: String?
        get() = parentDeviceId
    override val name: String
        get() = friendlyName

    /**
     * Room skips this field, so a device loaded from the database has an empty units list until
     * one is assigned.
     */
    @Ignore
    override var units:List<BaseUnit> = emptyList()
}
