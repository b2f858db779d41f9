/*
 * One dashboard entry for a device; its position, visibility, type and group membership can change
 * after creation.
 */
package app.dashboard.items

import blinds.DashboardItem
import blinds.DeviceItem
import de.zalriza.android.smarthome.commonresources.DeviceType

/**
 * Data-class equality includes the var fields, so editing them changes equals and hashCode.
 */
data class DashboardDeviceItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val deviceId: String,
    override var isHidden: Boolean,
    var isGroupMember: Boolean,
    override var type: DeviceType,
) : DashboardItem, DeviceItem {
    companion object

}
