/*
 * Passes TargetType.DEVICE to the shared base activity and reports WidgetType.SWITCH with
 * DeviceType.SWITCH, so the widget works with a single switch device.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import app.automation.TargetType
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import device.WidgetType

/**
 * Activity to configure the home screen widget for switch actuators.
 */
class SwitchWidgetConfigurationActivity : AbstractWidgetConfigurationActivity(TargetType.DEVICE) {
    override fun getWidgetType(): WidgetType {
        return WidgetType.SWITCH
    }

    override fun getDeviceType(): DeviceType {
        return DeviceType.SWITCH
    }

    override fun getGroupType(): DeviceCategory {
        // A device target has no group category, so this call always throws instead of returning
        // one.
        throw UnsupportedOperationException("Not needed for devices")

    }
}
