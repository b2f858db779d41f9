package blinds

import de.zalriza.android.smarthome.commonresources.DeviceType

/**
 * A dashboard item of one device: its device type and device id.
 */
interface DeviceItem: DashboardItem {

    val type: DeviceType

    val deviceId: String

}
