/*
 * A dashboard item for one device group, with its category.
 */
package blinds

import de.zalriza.android.smarthome.commonresources.DeviceCategory

interface GroupItem: DashboardItem {

    val groupId: String

    val type: DeviceCategory

}
