/*
 * One dashboard entry for a device group, typed by a DeviceCategory rather than a DeviceType.
 */
package app.dashboard.items

import blinds.DashboardItem
import blinds.GroupItem
import de.zalriza.android.smarthome.commonresources.DeviceCategory

/**
 * Data-class equality includes position, isHidden and type, so editing them changes hashCode.
 */
data class DashboardGroupItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val groupId: String,
    override var isHidden: Boolean,
    override var type: DeviceCategory,
) : DashboardItem, GroupItem {
    companion object
}
