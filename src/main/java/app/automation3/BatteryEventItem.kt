package app.automation3

import app.dashboard.model.DeviceContent
import events.BatteryEvent

/**
 * A stored battery event as the timeline's device content.
 */
data class BatteryEventItem(val base: BatteryEvent) : DeviceContent {
    override val device: BatteryEvent
        get() = base
}
